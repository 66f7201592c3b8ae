/*
 * Checks who may use the developer morph tools. Operators use them directly; anyone else first
 * needs the password screen to accept the password set in the server's config. The tests also
 * check that a morph changes the player's health and attributes and syncs to the client, and that
 * unmorph restores them. Orders 1 to 3 fix the run sequence, because access unlocked by the
 * password lasts for the JVM; under OrderAnnotation the unannotated packet test runs after them.
 * That last test encodes one of each network packet into a single buffer and decodes them all
 * back.
 */
package com.telraren.forgottenvisitors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telraren.forgottenvisitors.client.ClientPacketHandlers;
import com.telraren.forgottenvisitors.config.FVConfig;
import com.telraren.forgottenvisitors.morph.MorphType;
import com.telraren.forgottenvisitors.network.packet.JumpscarePacket;
import com.telraren.forgottenvisitors.network.packet.MorphSyncPacket;
import com.telraren.forgottenvisitors.network.packet.OpenConfigScreenPacket;
import com.telraren.forgottenvisitors.network.packet.OpenDevPasswordScreenPacket;
import com.telraren.forgottenvisitors.network.packet.SeveredLimbsPacket;
import com.telraren.forgottenvisitors.network.packet.SubmitDevPasswordPacket;
import com.telraren.forgottenvisitors.network.packet.VisitorWarningPacket;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Access granted by the password lasts for the JVM, so the refusals run first. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DeveloperAccessTest {
    @Test
    @Order(1)
    void onlyOperatorsMorphWithoutThePassword() {
        // Without cheats or the password, morph asks for the unlock first and unmorph reports that
        // access is required; no morph sync may appear.
        String refused = Game.run("join", "/fv_dev_morph the_face", "/fv_dev_unmorph");
        assertTrue(refused.contains("[chat] Unlock developer access from /the_forgotten_visitors_config_dev first. {red}"), refused);
        assertTrue(refused.contains("[chat] Developer access is required. {red}"), refused);
        assertFalse(refused.contains("morphId=the_face"), refused);
        // Joining with cheats makes the player an operator, which is enough to morph and unmorph
        // without the password.
        String operator = Game.run("join cheats", "/fv_dev_morph acephalous", "/fv_dev_unmorph");
        assertTrue(operator.contains("[chat] Morphed into Acephalous. {dark_red}"), operator);
        assertTrue(operator.contains("[chat] Morph cleared and player state restored. {gray}"), operator);
    }

    @Test
    @Order(2)
    void passwordScreenSendsThePasswordAndOnlyTheRightOneOpensTheDeveloperScreen() throws Exception {
        // Cancel plays the click sound and closes the screen; endsWith checks that nothing is
        // printed after that.
        String cancelled = Game.run("join", "/the_forgotten_visitors_config_dev", "click Cancel");
        assertTrue(cancelled.endsWith("[packet] OpenDevPasswordScreenPacket[]\n"
                + "[screen] ForgottenVisitorsPasswordScreen \"Forgotten Visitors Dev Access\"\n"
                + "[sound] forgotten_visitors:click_button_sound ui 0.95 1.00\n[screen] none\n"), cancelled);
        // Typing and then pressing key 257 submits the text; the packet carries the password
        // exactly as typed.
        String wrong = Game.run("/the_forgotten_visitors_config_dev", "type wrong", "key 257");
        assertTrue(wrong.contains("[packet] SubmitDevPasswordPacket[password=wrong]"), wrong);
        assertTrue(wrong.contains("[chat] Invalid Forgotten Visitors developer password. {red}"), wrong);
        assertFalse(wrong.contains("Dev Config"), wrong);
        // The password is the server's setting: once its config file sets another, the default no longer unlocks.
        Path config = Game.gameDir().resolve("config/forgotten_visitors-common.toml");
        // Swaps the default password in the saved file for a new one and reloads, so the server
        // checks against the file's value from now on.
        Files.writeString(config, Files.readString(config).replace("\"CHANGE_ME_DEV_PASSWORD\"", "\"lantern-7\""));
        FVConfig.SPEC.load(config);
        // Once the file sets another password, the default is refused.
        String built = Game.run("/the_forgotten_visitors_config_dev", "type CHANGE_ME_DEV_PASSWORD", "key 257");
        assertTrue(built.contains("[chat] Invalid Forgotten Visitors developer password. {red}"), built);
        // Clicking Unlock submits just as the key does; the render step draws the developer screen
        // so that its labels are printed.
        String right = Game.run("/the_forgotten_visitors_config_dev", "type lantern-7", "click Unlock", "render");
        assertTrue(right.contains("[chat] Developer access granted. {dark_red}"), right);
        assertTrue(right.contains("[screen] ForgottenVisitorsConfigScreen \"Forgotten Visitors Dev Config\""), right);
        // The header and each morph button must be drawn as text.
        for (String text : List.of("Developer morph tools unlocked", "The Face", "Disembodied", "Acephalous", "Unmorph")) {
            assertTrue(right.contains("[draw] text \"" + text + "\""), text + "\n" + right);
        }
    }

    @Test
    @Order(3)
    void morphSetsTheFacesStatsAndSyncsItAndUnmorphClearsThem() {
        // Uses whatever password is configured now, so this test works whether or not the previous
        // one changed it.
        Game.run("join", "/the_forgotten_visitors_config_dev", "type " + FVConfig.DEVELOPER_PASSWORD.get(), "key 257");
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Records the attribute's value before the morph, so the scaled and restored values can be
        // compared with it.
        double speed = player.serverPlayer().m_21133_(Attributes.f_22279_);
        // An unknown name is refused and leaves the current morph in place; the client still
        // reports THE_FACE afterwards.
        String morphed = Game.run("/fv_dev_morph the_face", "render", "/fv_dev_morph nobody");
        // The sync packet follows the chat line directly and carries this player's entity id.
        assertTrue(morphed.contains("[chat] Morphed into The Face. {dark_red}\n[packet] MorphSyncPacket[entityId=" + player.m_19879_() + ", morphId=the_face]"), morphed);
        assertTrue(morphed.contains("[draw] model minecraft:player forgotten_visitors:geo/the_face.geo.json"), morphed);
        assertTrue(morphed.contains("[chat] Unknown morph: nobody {red}"), morphed);
        assertEquals(MorphType.THE_FACE, ClientPacketHandlers.getMorph(player.m_19879_()));
        // The Face sets both maximum and current health to 1000.
        assertEquals(List.of(1000.0F, 1000.0F), List.of(player.m_21233_(), player.m_21223_()));
        // The morphed value must be 1.56 times the recorded one, within a tolerance that absorbs
        // floating-point error.
        assertEquals(speed * 1.56D, player.serverPlayer().m_21133_(Attributes.f_22279_), 1.0E-9D);
        assertEquals(2.5D, player.serverPlayer().m_21133_(Attributes.f_22281_));

        // Screen buttons switch the morph without commands; Unmorph ends with a sync whose morph
        // id is empty.
        String cleared = Game.run("click Disembodied", "click Unmorph");
        assertTrue(cleared.contains("[chat] Morphed into The Disembodied. {dark_red}"), cleared);
        assertTrue(cleared.contains("[chat] Morph cleared and player state restored. {gray}"), cleared);
        assertTrue(cleared.endsWith("[packet] MorphSyncPacket[entityId=" + player.m_19879_() + ", morphId=]\n"), cleared);
        // The empty id clears the client's record, so the lookup returns null.
        assertNull(ClientPacketHandlers.getMorph(player.m_19879_()));
        // After unmorph, health reads 40 and the first attribute is back at its recorded value;
        // the second reads 1.0.
        assertEquals(List.of(40.0F, 40.0F), List.of(player.m_21233_(), player.m_21223_()));
        assertEquals(speed, player.serverPlayer().m_21133_(Attributes.f_22279_), 1.0E-9D);
        assertEquals(1.0D, player.serverPlayer().m_21133_(Attributes.f_22281_));
    }

    @Test
    void everyPacketReadsBackWhatWasWrittenAndThePasswordCapFails() throws Exception {
        // One record of each packet type, with edge values such as a negative entity id, a
        // 128-character password and a -1 field.
        List<Record> packets = List.of(new OpenConfigScreenPacket(true), new MorphSyncPacket(-7, "the_face"), new JumpscarePacket("willie"),
                new SeveredLimbsPacket(300, 0b1011), new OpenDevPasswordScreenPacket(), new SubmitDevPasswordPacket("p".repeat(128)),
                new VisitorWarningPacket(1463, 400, VisitorWarningPacket.PHASE_SPECIAL_DAY_COUNT, -1));
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        for (Record packet : packets) {
            // Calls each record's static encode(packet, buffer) by reflection, writing every
            // packet into one shared buffer in order.
            packet.getClass().getMethod("encode", packet.getClass(), FriendlyByteBuf.class).invoke(null, packet, buffer);
        }
        for (Record packet : packets) {
            // Decodes in the same order and relies on records' value equality; an encoder that
            // writes more or less than its decoder reads would shift every later packet.
            assertEquals(packet, packet.getClass().getMethod("decode", FriendlyByteBuf.class).invoke(null, buffer));
        }
        // No bytes may be left over, so every read matched its write.
        assertEquals(0, buffer.readableBytes());

        // 129 characters is one past the 128 that round-tripped above.
        String tooLong = "p".repeat(129);
        assertThrows(RuntimeException.class, () -> SubmitDevPasswordPacket.encode(new SubmitDevPasswordPacket(tooLong), new FriendlyByteBuf()));
        // Writes the long string with the buffer's own writer, skipping the packet's encode, so
        // decode alone must reject it.
        FriendlyByteBuf sent = new FriendlyByteBuf().m_130070_(tooLong);
        assertThrows(RuntimeException.class, () -> SubmitDevPasswordPacket.decode(sent));
    }
}
