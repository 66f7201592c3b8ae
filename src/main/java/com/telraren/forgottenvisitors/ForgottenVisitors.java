/*
 * Sets up the mod when the loader constructs it. The constructor wires configuration, four
 * deferred registries and two mod-bus listeners, and puts three handler objects on the game event
 * bus. Later the loader fires the listeners. registerAttributes attaches an attribute set to each
 * of nine visitor entity types. commonSetup, queued for the main thread, starts networking and
 * gives the same nine types their spawn placement. Both listeners read entity types through
 * ModEntities suppliers, so the registries must be on the mod bus before those events fire.
 */
package com.telraren.forgottenvisitors;

import com.mojang.logging.LogUtils;
import com.telraren.forgottenvisitors.command.FVCommands;
import com.telraren.forgottenvisitors.config.FVConfig;
import com.telraren.forgottenvisitors.entity.AcephalousEntity;
import com.telraren.forgottenvisitors.entity.DisembodiedEntity;
import com.telraren.forgottenvisitors.entity.ImpurityEntity;
import com.telraren.forgottenvisitors.entity.MickeyMorphEntity;
import com.telraren.forgottenvisitors.entity.OswaldEntity;
import com.telraren.forgottenvisitors.entity.PhotoNegativeMickeyEntity;
import com.telraren.forgottenvisitors.entity.TheFaceEntity;
import com.telraren.forgottenvisitors.entity.UndyingEntity;
import com.telraren.forgottenvisitors.entity.WillieEntity;
import com.telraren.forgottenvisitors.morph.MorphEvents;
import com.telraren.forgottenvisitors.network.NetworkHandler;
import com.telraren.forgottenvisitors.registry.ModCreativeTabs;
import com.telraren.forgottenvisitors.registry.ModEntities;
import com.telraren.forgottenvisitors.registry.ModItems;
import com.telraren.forgottenvisitors.registry.ModSounds;
import com.telraren.forgottenvisitors.sound.DelayedSoundEvents;

import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

import software.bernie.geckolib.GeckoLib;

/**
 * MOD_ID is the single source of the mod id, used both here and by ClientSetup's subscriber
 * annotation, so changing it moves both together.
 */
@Mod(ForgottenVisitors.MOD_ID)
public class ForgottenVisitors {
    public static final String MOD_ID = "forgotten_visitors";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ForgottenVisitors() {
        // The mod bus carries registry and lifecycle events for this mod only; game events go to
        // MinecraftForge.EVENT_BUS further down.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        GeckoLib.initialize();
        FVConfig.register();

        // Registries join the mod bus here in the constructor, before registration events fire,
        // because the get() calls in both listeners read entries these registries create.
        ModSounds.register(modEventBus);
        ModEntities.register(modEventBus);
        ModItems.register(modEventBus);
        ModCreativeTabs.register(modEventBus);

        // The method references bind these listeners to this instance, and the event type in each
        // signature decides which event each one receives.
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerAttributes);

        // Each object is registered as an instance, so its non-static @SubscribeEvent methods are
        // the ones the bus picks up.
        MinecraftForge.EVENT_BUS.register(new MorphEvents());
        MinecraftForge.EVENT_BUS.register(new FVCommands());
        MinecraftForge.EVENT_BUS.register(new DelayedSoundEvents());
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork runs the block on the main thread after the parallel setup phase. This keeps
        // the shared spawn placement table and network registration out of concurrent mod setup.
        event.enqueueWork(() -> {
            NetworkHandler.register();
            // Every visitor gets the same ON_GROUND type, MOTION_BLOCKING_NO_LEAVES heightmap and
            // Monster::m_219013_ check. A new visitor type needs its own call here and a matching
            // entry in registerAttributes.
            SpawnPlacements.m_21754_(ModEntities.THE_FACE.get(), SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_);
            SpawnPlacements.m_21754_(ModEntities.DISEMBODIED.get(), SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_);
            SpawnPlacements.m_21754_(ModEntities.ACEPHALOUS.get(), SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_);
            SpawnPlacements.m_21754_(ModEntities.MICKEY_MORPH.get(), SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_);
            SpawnPlacements.m_21754_(ModEntities.PHOTO_NEGATIVE_MICKEY.get(), SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_);
            SpawnPlacements.m_21754_(ModEntities.WILLIE.get(), SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_);
            SpawnPlacements.m_21754_(ModEntities.UNDYING.get(), SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_);
            SpawnPlacements.m_21754_(ModEntities.IMPURITY.get(), SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_);
            SpawnPlacements.m_21754_(ModEntities.OSWALD.get(), SpawnPlacements.Type.ON_GROUND,
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::m_219013_);
            LOGGER.info("Forgotten Visitors setup complete for category {}", MobCategory.MONSTER.m_21607_());
        });
    }

    /**
     * Each entity class's createAttributes result is built and put against its type. These nine
     * types are the same nine given placements in commonSetup, and a type left out here gets no
     * attribute set from this mod.
     */
    private void registerAttributes(final EntityAttributeCreationEvent event) {
        event.put(ModEntities.THE_FACE.get(), TheFaceEntity.createAttributes().m_22265_());
        event.put(ModEntities.DISEMBODIED.get(), DisembodiedEntity.createAttributes().m_22265_());
        event.put(ModEntities.ACEPHALOUS.get(), AcephalousEntity.createAttributes().m_22265_());
        event.put(ModEntities.MICKEY_MORPH.get(), MickeyMorphEntity.createAttributes().m_22265_());
        event.put(ModEntities.PHOTO_NEGATIVE_MICKEY.get(), PhotoNegativeMickeyEntity.createAttributes().m_22265_());
        event.put(ModEntities.WILLIE.get(), WillieEntity.createAttributes().m_22265_());
        event.put(ModEntities.UNDYING.get(), UndyingEntity.createAttributes().m_22265_());
        event.put(ModEntities.IMPURITY.get(), ImpurityEntity.createAttributes().m_22265_());
        event.put(ModEntities.OSWALD.get(), OswaldEntity.createAttributes().m_22265_());
    }
}
