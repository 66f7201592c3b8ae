/*
 * Registers the mod's one creative tab through a deferred register. The tab is built from lambdas,
 * so ModItems' entries are looked up only when those lambdas run, not when this class loads.
 * register must be given the mod event bus for the tab to be created.
 */
package com.telraren.forgottenvisitors.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "forgotten_visitors");

    public static final RegistryObject<CreativeModeTab> MAIN = TABS.register("main", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.forgotten_visitors"))
            .m_257737_(() -> new ItemStack(ModItems.THE_FACE_SPAWN_EGG.get()))
            .m_257501_((parameters, output) -> {
                // Adds eleven entries in this order: the nine spawn eggs, then the machete and the
                // lore book; each get() fails if its item is not registered yet.
                output.m_246326_(ModItems.THE_FACE_SPAWN_EGG.get());
                output.m_246326_(ModItems.DISEMBODIED_SPAWN_EGG.get());
                output.m_246326_(ModItems.ACEPHALOUS_SPAWN_EGG.get());
                output.m_246326_(ModItems.MICKEY_MORPH_SPAWN_EGG.get());
                output.m_246326_(ModItems.PHOTO_NEGATIVE_MICKEY_SPAWN_EGG.get());
                output.m_246326_(ModItems.WILLIE_SPAWN_EGG.get());
                output.m_246326_(ModItems.UNDYING_SPAWN_EGG.get());
                output.m_246326_(ModItems.IMPURITY_SPAWN_EGG.get());
                output.m_246326_(ModItems.OSWALD_SPAWN_EGG.get());
                output.m_246326_(ModItems.THE_FACE_MACHETE.get());
                output.m_246326_(ModItems.FORGOTTEN_LORE_BOOK.get());
            })
            .m_257652_());

    private ModCreativeTabs() {
    }

    public static void register(IEventBus modEventBus) {
        TABS.register(modEventBus);
    }
}
