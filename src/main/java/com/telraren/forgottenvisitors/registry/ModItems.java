/*
 * Registers nine spawn eggs, one per entity type in ModEntities, plus a machete and a lore book,
 * all under the "forgotten_visitors" item namespace. Each egg receives the ModEntities
 * RegistryObject itself rather than its get() result, so the entity type is resolved lazily
 * instead of when the item is built. ModCreativeTabs reads these fields with get() when the tab
 * fills its contents.
 */
package com.telraren.forgottenvisitors.registry;

import com.telraren.forgottenvisitors.item.ForgottenLoreBookItem;
import com.telraren.forgottenvisitors.item.TheFaceMacheteItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tiers;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "forgotten_visitors");

    public static final RegistryObject<Item> THE_FACE_SPAWN_EGG = ITEMS.register("the_face_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.THE_FACE, 0x0B1115, 0xB7CBD2, new Item.Properties()));

    public static final RegistryObject<Item> DISEMBODIED_SPAWN_EGG = ITEMS.register("disembodied_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.DISEMBODIED, 0x1A0F0B, 0xC46A3D, new Item.Properties()));

    public static final RegistryObject<Item> ACEPHALOUS_SPAWN_EGG = ITEMS.register("acephalous_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ACEPHALOUS, 0x151719, 0xAEC7D3, new Item.Properties()));

    public static final RegistryObject<Item> MICKEY_MORPH_SPAWN_EGG = ITEMS.register("mickey_morph_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.MICKEY_MORPH, 0x751424, 0xE7EEF2, new Item.Properties()));

    public static final RegistryObject<Item> PHOTO_NEGATIVE_MICKEY_SPAWN_EGG = ITEMS.register("photo_negative_mickey_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.PHOTO_NEGATIVE_MICKEY, 0x0D1617, 0xB5A87E, new Item.Properties()));

    public static final RegistryObject<Item> WILLIE_SPAWN_EGG = ITEMS.register("willie_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.WILLIE, 0x1C1710, 0x8C3328, new Item.Properties()));

    public static final RegistryObject<Item> UNDYING_SPAWN_EGG = ITEMS.register("undying_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.UNDYING, 0x1A1C1B, 0x7F8F86, new Item.Properties()));

    public static final RegistryObject<Item> IMPURITY_SPAWN_EGG = ITEMS.register("impurity_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.IMPURITY, 0x0D0A08, 0xCFAA2C, new Item.Properties()));

    public static final RegistryObject<Item> OSWALD_SPAWN_EGG = ITEMS.register("oswald_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.OSWALD, 0x121212, 0xAAAAAA, new Item.Properties()));

    public static final RegistryObject<Item> THE_FACE_MACHETE = ITEMS.register("the_face_machete",
            () -> new TheFaceMacheteItem(Tiers.IRON, 2, -2.2f, new Item.Properties().m_41503_(642)));

    public static final RegistryObject<Item> FORGOTTEN_LORE_BOOK = ITEMS.register("forgotten_lore_book",
            () -> new ForgottenLoreBookItem(new Item.Properties().m_41487_(1)));

    private ModItems() {
    }

    public static void register(IEventBus modEventBus) {
        // Until this runs with the mod event bus, the RegistryObjects above stay empty and the
        // get() calls in ModCreativeTabs fail.
        ITEMS.register(modEventBus);
    }
}
