/*
 * Checks the single shared boot: the mod's setup line, the registry counts, default attributes for
 * every mod entity type, the creative tab's contents, the packet list and the config defaults
 * written to disk. It reads the captured boot output instead of running actions, so later tests
 * cannot change what it sees.
 */
package com.telraren.forgottenvisitors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telraren.forgottenvisitors.network.NetworkHandler;
import com.telraren.forgottenvisitors.registry.ModCreativeTabs;
import com.telraren.forgottenvisitors.registry.ModEntities;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void bootRegistersTheModsContentAndWritesItsConfig() throws Exception {
        String boot = Game.bootOutput();
        assertTrue(boot.contains("Forgotten Visitors setup complete for category monster"), boot);
        assertTrue(boot.contains("[registry] minecraft:sound_event 85"), boot);
        assertTrue(boot.contains("[registry] minecraft:entity_type 9"), boot);
        assertTrue(boot.contains("[registry] minecraft:item 11"), boot);
        assertTrue(boot.contains("[registry] minecraft:creative_mode_tab 1"), boot);

        // Every entity type the mod registers must have default attributes; a failure names the
        // type that lacks them.
        List<EntityType<?>> visitors = ModEntities.ENTITIES.getEntries().stream().<EntityType<?>>map(entry -> entry.get()).toList();
        assertEquals(9, visitors.size());
        for (EntityType<?> type : visitors) {
            assertTrue(DefaultAttributes.m_22301_(type), "attributes of " + EntityType.m_20613_(type));
        }
        AttributeSupplier theFace = DefaultAttributes.m_22297_(ModEntities.THE_FACE.get());
        // The Face's attribute value is 1000, the same figure its morph sets as health.
        assertEquals(1000.0D, theFace.m_22245_(Attributes.f_22276_));

        // Both lists are sorted before comparing, so the tab must hold exactly the mod's 11 items,
        // each once, in any order.
        List<String> tabItems = ModCreativeTabs.MAIN.get().m_261235_().stream()
                .map(stack -> ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString()).toList();
        List<String> modItems = ForgeRegistries.ITEMS.getKeys().stream()
                .filter(id -> id.m_135827_().equals(ForgottenVisitors.MOD_ID)).map(Object::toString).toList();
        assertEquals(11, tabItems.size());
        assertEquals(modItems.stream().sorted().toList(), tabItems.stream().sorted().toList());

        // The channel lists each packet with its index; this fixes both the order and the count of
        // seven.
        assertEquals(List.of("0 OpenConfigScreenPacket", "1 MorphSyncPacket", "2 JumpscarePacket", "3 SeveredLimbsPacket",
                "4 OpenDevPasswordScreenPacket", "5 SubmitDevPasswordPacket", "6 VisitorWarningPacket"), NetworkHandler.CHANNEL.messageTypes());

        Path config = Game.gameDir().resolve("config/forgotten_visitors-common.toml");
        String written = Files.readString(config);
        // These are the defaults written to the file on the first boot.
        assertTrue(written.contains("goreLevel = 4"), written);
        assertTrue(written.contains("chaseDistance = 64"), written);
        assertTrue(written.contains("jumpscaresEnabled = true"), written);
    }
}
