/*
 * Declares nine monster entity types in a deferred entity-type register under the
 * "forgotten_visitors" namespace. Each field is a RegistryObject whose builder lambda runs only
 * when Forge fires registration on the mod event bus passed to register. ModItems hands these
 * RegistryObjects to its spawn eggs, so register must be wired up before the types are used. Every
 * entry uses MobCategory.MONSTER and the same m_20702_(10) and m_20717_(2) calls; entries differ
 * only in entity class, the float pair given to m_20699_, and the name.
 */
package com.telraren.forgottenvisitors.registry;

import com.telraren.forgottenvisitors.entity.AcephalousEntity;
import com.telraren.forgottenvisitors.entity.DisembodiedEntity;
import com.telraren.forgottenvisitors.entity.ImpurityEntity;
import com.telraren.forgottenvisitors.entity.MickeyMorphEntity;
import com.telraren.forgottenvisitors.entity.OswaldEntity;
import com.telraren.forgottenvisitors.entity.PhotoNegativeMickeyEntity;
import com.telraren.forgottenvisitors.entity.TheFaceEntity;
import com.telraren.forgottenvisitors.entity.UndyingEntity;
import com.telraren.forgottenvisitors.entity.WillieEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "forgotten_visitors");

    /**
     * Each entry passes its own registry path again to m_20712_; keep the two strings identical
     * when adding an entry. THE_FACE has the largest float pair of the nine, 1.8f and 4.9f.
     */
    public static final RegistryObject<EntityType<TheFaceEntity>> THE_FACE = ENTITIES.register("the_face",
            () -> EntityType.Builder.m_20704_(TheFaceEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.8f, 4.9f)
                    .m_20702_(10)
                    .m_20717_(2)
                    .m_20712_("the_face"));

    /**
     * DISEMBODIED uses 0.85f and 2.2f, just below the 0.85f and 2.25f pair that ACEPHALOUS and
     * UNDYING share.
     */
    public static final RegistryObject<EntityType<DisembodiedEntity>> DISEMBODIED = ENTITIES.register("disembodied",
            () -> EntityType.Builder.m_20704_(DisembodiedEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.85f, 2.2f)
                    .m_20702_(10)
                    .m_20717_(2)
                    .m_20712_("disembodied"));

    public static final RegistryObject<EntityType<AcephalousEntity>> ACEPHALOUS = ENTITIES.register("acephalous",
            () -> EntityType.Builder.m_20704_(AcephalousEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.85f, 2.25f)
                    .m_20702_(10)
                    .m_20717_(2)
                    .m_20712_("acephalous"));

    /**
     * Five of the nine types (MICKEY_MORPH, PHOTO_NEGATIVE_MICKEY, WILLIE, IMPURITY and OSWALD)
     * share the 1.5f and 3.9f pair, each written out separately, so editing one leaves the others
     * as they are.
     */
    public static final RegistryObject<EntityType<MickeyMorphEntity>> MICKEY_MORPH = ENTITIES.register("mickey_morph",
            () -> EntityType.Builder.m_20704_(MickeyMorphEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.5f, 3.9f)
                    .m_20702_(10)
                    .m_20717_(2)
                    .m_20712_("mickey_morph"));

    /**
     * The constructor reference passed to m_20704_ is the factory the built type uses to create
     * instances, so it must match the type parameter of the RegistryObject.
     */
    public static final RegistryObject<EntityType<PhotoNegativeMickeyEntity>> PHOTO_NEGATIVE_MICKEY = ENTITIES.register("photo_negative_mickey",
            () -> EntityType.Builder.m_20704_(PhotoNegativeMickeyEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.5f, 3.9f)
                    .m_20702_(10)
                    .m_20717_(2)
                    .m_20712_("photo_negative_mickey"));

    public static final RegistryObject<EntityType<WillieEntity>> WILLIE = ENTITIES.register("willie",
            () -> EntityType.Builder.m_20704_(WillieEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.5f, 3.9f)
                    .m_20702_(10)
                    .m_20717_(2)
                    .m_20712_("willie"));

    public static final RegistryObject<EntityType<UndyingEntity>> UNDYING = ENTITIES.register("undying",
            () -> EntityType.Builder.m_20704_(UndyingEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.85f, 2.25f)
                    .m_20702_(10)
                    .m_20717_(2)
                    .m_20712_("undying"));

    public static final RegistryObject<EntityType<ImpurityEntity>> IMPURITY = ENTITIES.register("impurity",
            () -> EntityType.Builder.m_20704_(ImpurityEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.5f, 3.9f)
                    .m_20702_(10)
                    .m_20717_(2)
                    .m_20712_("impurity"));

    public static final RegistryObject<EntityType<OswaldEntity>> OSWALD = ENTITIES.register("oswald",
            () -> EntityType.Builder.m_20704_(OswaldEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.5f, 3.9f)
                    .m_20702_(10)
                    .m_20717_(2)
                    .m_20712_("oswald"));

    private ModEntities() {
    }

    /**
     * Until this runs with the mod event bus and registration fires, calling get() on any field
     * above fails, including the calls made through ModItems' spawn eggs.
     */
    public static void register(IEventBus modEventBus) {
        ENTITIES.register(modEventBus);
    }
}
