/*
 * Runs the visitor event pipeline and the related player hooks on the server. A visit is scheduled
 * with a surface position, a cooldown key and an optional target player. It first waits in a
 * warning queue while nearby players hear the coming sounds and receive a warning packet. The
 * server tick then moves it to a spawn queue after a second delay, and finally creates the entity
 * with a despawn deadline. The server tick also drives nightly visits, day announcements, periodic
 * ambient sounds and window breaks, each deduplicated through cycle maps. Login, respawn and
 * dimension-change hooks resend any pending visit state.
 */
package com.telraren.forgottenvisitors.morph;

import com.telraren.forgottenvisitors.command.DeveloperAccess;
import com.telraren.forgottenvisitors.config.FVConfig;
import com.telraren.forgottenvisitors.entity.AbstractForgottenVisitorEntity;
import com.telraren.forgottenvisitors.entity.AcephalousEntity;
import com.telraren.forgottenvisitors.entity.ImpurityEntity;
import com.telraren.forgottenvisitors.entity.OswaldEntity;
import com.telraren.forgottenvisitors.entity.PhotoNegativeMickeyEntity;
import com.telraren.forgottenvisitors.entity.TheFaceEntity;
import com.telraren.forgottenvisitors.entity.UndyingEntity;
import com.telraren.forgottenvisitors.entity.WillieEntity;
import com.telraren.forgottenvisitors.gore.GoreEffects;
import com.telraren.forgottenvisitors.item.TheFaceMacheteItem;
import com.telraren.forgottenvisitors.network.NetworkHandler;
import com.telraren.forgottenvisitors.network.packet.VisitorWarningPacket;
import com.telraren.forgottenvisitors.registry.ModEntities;
import com.telraren.forgottenvisitors.registry.ModItems;
import com.telraren.forgottenvisitors.registry.ModSounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.RegistryObject;

/**
 * The handlers are instance methods marked SubscribeEvent, but every queue and cycle map is
 * static, so all registered instances share one schedule.
 */
public final class MorphEvents {
    /**
     * Set on a visitor just before it is added to the level, so the join handler can tell a queued
     * spawn from any other spawn; the join handler removes it again.
     */
    private static final String DELAYED_VISITOR_SPAWN_TAG = "ForgottenVisitorsDelayedSpawn";
    /**
     * 600 ticks: the delay between a warning running out and the spawn, used for the ACEPHALOUS
     * type only.
     */
    private static final int PRE_SPAWN_WARNING_TICKS = 20 * 30;
    /**
     * One third of the pre-spawn delay, 200 ticks, used as the second timer for every other
     * visitor type.
     */
    private static final int SECOND_TIMER_TICKS = PRE_SPAWN_WARNING_TICKS / 3;
    /**
     * Ticks from scheduling until the warning runs out and the second timer starts.
     */
    private static final int COMING_WARNING_TICKS = 1463;
    private static final int COMING_SHAKE_TICKS = 400;
    /**
     * Night window for day announcements, measured within the 24000-tick day; both ends are
     * inclusive.
     */
    private static final int NIGHT_START_TICK = 13000;
    private static final int NIGHT_END_TICK = 23000;
    /**
     * A nightly visit may be scheduled from its start tick up to 2600 ticks later, so a player who
     * joins or frees up inside that span still gets one.
     */
    private static final int VISIT_EVENT_WINDOW_TICKS = 2600;
    /**
     * Start tick within the day for nights 1, 2, 3 and so on, repeating every seven nights.
     */
    private static final int[] VISIT_EVENT_START_TICKS = {6000, 15000, 9000, 19000, 3000, 12000, 21000};
    /**
     * Cycle lengths; an effect fires each time the tick count divided by its interval grows.
     */
    private static final long QUALITY_OF_LIFE_INTERVAL = 48000L;
    private static final long RANDOM_SCREAM_INTERVAL = 10000L;
    private static final long RANDOM_VOICELINE_INTERVAL = 7000L;
    private static final long REMOTE_WINDOW_INTERVAL = 48000L;
    /**
     * Lifetime of a spawned visitor, 1200 ticks, stored on the visitor as an absolute deadline.
     */
    private static final int VISITOR_DESPAWN_TICKS = 1200;
    /**
     * Player persistent-data keys that hold the last night a visit was scheduled and the last day
     * announced, so a repeat is skipped even when the in-memory maps start empty.
     */
    private static final String LAST_NIGHT_VISITOR_DAY_TAG = "ForgottenVisitorsLastNightEventDay";
    private static final String LAST_DAY_ANNOUNCEMENT_TAG = "ForgottenVisitorsLastDayAnnouncement";
    private static final String SPECIAL_VISITOR_SPAWN_TAG = "ForgottenVisitorsSpecialVisitorSpawn";
    /**
     * Public so other code can read the deadline written into a visitor's persistent data.
     */
    public static final String VISITOR_DESPAWN_TICK_TAG = "ForgottenVisitorsDespawnTick";
    public static final int VISITOR_DESPAWN_AFTER_TICKS = VISITOR_DESPAWN_TICKS;
    /**
     * Concurrent queues let the tick loop remove entries through the iterator while schedulers
     * keep adding new ones.
     */
    private static final Queue<ScheduledVisitorWarning> SCHEDULED_VISITOR_WARNINGS = new ConcurrentLinkedQueue<>();
    private static final Queue<ScheduledVisitorSpawn> SCHEDULED_VISITOR_SPAWNS = new ConcurrentLinkedQueue<>();
    /**
     * Maps a cooldown key to the expected spawn tick plus a 40-tick margin; the entry is removed
     * when the matching spawn is processed.
     */
    private static final Map<String, Integer> SPAWN_WARNING_COOLDOWNS = new ConcurrentHashMap<>();
    /**
     * Last cycle seen for each periodic effect, keyed by dimension, or by dimension and player for
     * remote windows.
     */
    private static final Map<String, Long> QUALITY_OF_LIFE_CYCLES = new ConcurrentHashMap<>();
    private static final Map<String, Long> RANDOM_SCREAM_CYCLES = new ConcurrentHashMap<>();
    private static final Map<String, Long> RANDOM_VOICELINE_CYCLES = new ConcurrentHashMap<>();
    private static final Map<String, Long> REMOTE_WINDOW_CYCLES = new ConcurrentHashMap<>();
    /**
     * In-memory half of the per-player night and day deduplication; the other half lives in player
     * data.
     */
    private static final Map<String, Long> NIGHT_VISITOR_DAYS = new ConcurrentHashMap<>();
    private static final Map<String, Long> DAY_ANNOUNCEMENT_DAYS = new ConcurrentHashMap<>();

    /**
     * Schedules one targeted visit at a random spot 25 to 34 blocks from the player, facing
     * opposite the player's yaw. The cooldown key combines the player, the type's hash and the
     * current tick.
     */
    public static void scheduleVisitorEventNearPlayer(ServerPlayer player, EntityType<?> type) {
        BlockPos spawn = findVisitorSpawn(player.m_284548_(), player);
        scheduleVisitorEvent(player.m_284548_(), type,
                spawn.m_123341_() + 0.5D, spawn.m_123342_(), spawn.m_123343_() + 0.5D,
                player.m_146908_() + 180.0F,
                "near|" + player.m_20148_() + "|" + type.hashCode() + "|" + player.m_284548_().m_7654_().m_129921_(),
                player.m_20148_());
    }

    /**
     * Untargeted schedule at the given coordinates; the random int in the key keeps two calls of
     * the same type in the same tick apart.
     */
    public static void scheduleVisitorEvent(ServerLevel level, EntityType<?> type, double x, double y, double z, float yRot) {
        scheduleVisitorEvent(level, type, x, y, z, yRot,
                "command|" + level.m_7654_().m_129921_() + "|" + type.hashCode() + "|" + level.f_46441_.m_188502_());
    }

    /**
     * Same as the untargeted form, but records the player as the target, so pending state is
     * resent only to that player and the spawn aims at them.
     */
    public static void scheduleVisitorEventForPlayer(ServerPlayer player, EntityType<?> type, double x, double y, double z, float yRot) {
        int tick = player.m_284548_().m_7654_().m_129921_();
        scheduleVisitorEvent(player.m_284548_(), type, x, y, z, yRot,
                "command_player|" + tick + "|" + player.m_20148_() + "|" + type.hashCode() + "|" + player.m_284548_().f_46441_.m_188502_(),
                player.m_20148_());
    }

    /**
     * Overload chain: no target here, and the next overload adds "not special".
     */
    private static void scheduleVisitorEvent(ServerLevel level, EntityType<?> type, double x, double y, double z, float yRot, String cooldownKey) {
        scheduleVisitorEvent(level, type, x, y, z, yRot, cooldownKey, null);
    }

    private static void scheduleVisitorEvent(ServerLevel level, EntityType<?> type, double x, double y, double z, float yRot, String cooldownKey, UUID targetUuid) {
        scheduleVisitorEvent(level, type, x, y, z, yRot, cooldownKey, targetUuid, false);
    }

    /**
     * Snaps the requested point to a nearby surface spot before any timing starts, so the warnings
     * and the later spawn share these coordinates. Example: scheduled at tick 1000 for a type
     * other than ACEPHALOUS, the warning runs out at 2463, the spawn is due at 2663 and the
     * cooldown entry holds 2703.
     */
    private static void scheduleVisitorEvent(ServerLevel level, EntityType<?> type, double x, double y, double z, float yRot, String cooldownKey, UUID targetUuid, boolean special) {
        BlockPos surfaceSpawn = findSurfaceSpawn(level, x, z);
        double spawnX = surfaceSpawn.m_123341_() + 0.5D;
        double spawnY = surfaceSpawn.m_123342_();
        double spawnZ = surfaceSpawn.m_123343_() + 0.5D;
        int warningTick = level.m_7654_().m_129921_() + COMING_WARNING_TICKS;
        boolean acephalous = type == ModEntities.ACEPHALOUS.get();
        // The ACEPHALOUS type waits the full 600 ticks after its warning; every other type waits
        // 200.
        int spawnDelay = acephalous ? PRE_SPAWN_WARNING_TICKS : SECOND_TIMER_TICKS;
        SPAWN_WARNING_COOLDOWNS.put(cooldownKey, warningTick + spawnDelay + 40);

        for (ServerPlayer player : level.m_6907_()) {
            // Only players within 256 blocks are warned; comparing against 256 squared avoids a
            // square root for players out of range.
            if (player.m_20275_(spawnX, spawnY, spawnZ) < 256.0D * 256.0D) {
                // Distance is rounded up to whole blocks, so 40.2 blocks is sent as 41.
                int distance = Mth.m_14165_(Math.sqrt(player.m_20275_(spawnX, spawnY, spawnZ)));
                if (FVConfig.SOUNDS_ENABLED.get()) {
                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), special ? ModSounds.COMING_2.get() : ModSounds.COMING.get(), SoundSource.HOSTILE, 2.6F, 1.0F);
                    level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.HERE_WE_ARE.get(), SoundSource.HOSTILE, 2.4F, 0.82F);
                }
                NetworkHandler.sendToPlayer(player, new VisitorWarningPacket(COMING_WARNING_TICKS, COMING_SHAKE_TICKS, special ? VisitorWarningPacket.PHASE_SPECIAL_COMING : VisitorWarningPacket.PHASE_COMING, distance));
            }
        }
        // Queued after the announcements; the server tick turns it into a pending spawn once the
        // tick count reaches warningTick.
        SCHEDULED_VISITOR_WARNINGS.add(new ScheduledVisitorWarning(level.m_46472_(), warningTick, type, spawnX, spawnY, spawnZ, yRot, cooldownKey, targetUuid, special));
    }

    /**
     * Each of the three player hooks restores doubled health, applies the default body when that
     * option is on, resyncs gore state and resends pending visit state for the current dimension;
     * only login hands out the lore book.
     */
    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerMorphManager.ensureDoubleHealth(player);
            if (FVConfig.CUSTOM_PLAYER_BODY.get()) {
                PlayerMorphManager.applyDefaultIfNeeded(player);
            }
            GoreEffects.syncState(player);
            giveLoreBookOnce(player);
            syncPendingVisitState(player);
        }
    }

    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerMorphManager.ensureDoubleHealth(player);
            if (FVConfig.CUSTOM_PLAYER_BODY.get()) {
                PlayerMorphManager.applyDefaultIfNeeded(player);
            }
            GoreEffects.syncState(player);
            syncPendingVisitState(player);
        }
    }

    @SubscribeEvent
    public void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerMorphManager.ensureDoubleHealth(player);
            if (FVConfig.CUSTOM_PLAYER_BODY.get()) {
                PlayerMorphManager.applyDefaultIfNeeded(player);
            }
            GoreEffects.syncState(player);
            syncPendingVisitState(player);
        }
    }

    @SubscribeEvent
    public void onClone(PlayerEvent.Clone event) {
        // Copies the morph tag and the lore-book flag from the old player entity to its clone, so
        // a respawned player keeps the chosen body and is not given the book again; a blank morph
        // string is not copied.
        String existing = event.getOriginal().getPersistentData().m_128461_(PlayerMorphManager.MORPH_TAG);
        if (!existing.isBlank()) {
            event.getEntity().getPersistentData().m_128359_(PlayerMorphManager.MORPH_TAG, existing);
        }
        if (event.getOriginal().getPersistentData().m_128471_("ForgottenVisitorsReceivedLoreBook")) {
            event.getEntity().getPersistentData().m_128379_("ForgottenVisitorsReceivedLoreBook", true);
        }
    }

    @SubscribeEvent
    public void onStartTracking(PlayerEvent.StartTracking event) {
        Entity target = event.getTarget();
        if (event.getEntity() instanceof ServerPlayer player && target instanceof LivingEntity living) {
            GoreEffects.syncStateTo(player, living);
        }
    }

    /**
     * The persistent flag limits the gift to one per player, and onClone carries the flag across
     * deaths.
     */
    private static void giveLoreBookOnce(ServerPlayer player) {
        if (!player.getPersistentData().m_128471_("ForgottenVisitorsReceivedLoreBook")) {
            player.m_150109_().m_36054_(new ItemStack(ModItems.FORGOTTEN_LORE_BOOK.get()));
            player.getPersistentData().m_128379_("ForgottenVisitorsReceivedLoreBook", true);
        }
    }

    /**
     * Sends at most one packet, for the first stage found: a warning that has not run out, else a
     * spawn not yet due, else a live visitor within 128 blocks whose deadline is still ahead.
     * Queue entries must be in this dimension and be either untargeted or aimed at this player.
     * Durations are remaining ticks, so a warning ending at 2463 and resynced at tick 2000 reports
     * 463 ticks, with the shake capped at 400.
     */
    private static void syncPendingVisitState(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        int currentTick = level.m_7654_().m_129921_();
        for (ScheduledVisitorWarning warning : SCHEDULED_VISITOR_WARNINGS) {
            if (warning.dimension.equals(level.m_46472_()) && matchesScheduledPlayer(warning.targetUuid, player) && warning.tick > currentTick) {
                int distance = Mth.m_14165_(Math.sqrt(player.m_20275_(warning.x, warning.y, warning.z)));
                NetworkHandler.sendToPlayer(player, new VisitorWarningPacket(warning.tick - currentTick, Math.min(COMING_SHAKE_TICKS, warning.tick - currentTick), warning.special ? VisitorWarningPacket.PHASE_SPECIAL_COMING : VisitorWarningPacket.PHASE_COMING, distance));
                return;
            }
        }
        for (ScheduledVisitorSpawn spawn : SCHEDULED_VISITOR_SPAWNS) {
            if (spawn.dimension.equals(level.m_46472_()) && matchesScheduledPlayer(spawn.targetUuid, player) && spawn.tick > currentTick) {
                int distance = Mth.m_14165_(Math.sqrt(player.m_20275_(spawn.x, spawn.y, spawn.z)));
                // The kind matches the phase sent from the tick loop. Warnings use the coming
                // phases, and live visitors the visit phases.
                int kind = spawn.type == ModEntities.ACEPHALOUS.get() ? VisitorWarningPacket.PHASE_ACEPHALOUS_SPOTTED : spawn.special ? VisitorWarningPacket.PHASE_SPECIAL_SECOND_TIMER : VisitorWarningPacket.PHASE_SECOND_TIMER;
                // The shake is capped at the second timer, so a spawn due in 150 ticks sends 150
                // and 150, and an ACEPHALOUS spawn due in 500 sends 500 and 200.
                NetworkHandler.sendToPlayer(player, new VisitorWarningPacket(spawn.tick - currentTick, Math.min(SECOND_TIMER_TICKS, spawn.tick - currentTick), kind, distance));
                return;
            }
        }
        // The box search comes first, then a true distance check, so visitors in the box corners
        // beyond 128 blocks are ignored.
        AABB playerCheckArea = player.m_20191_().m_82400_(128.0D);
        for (AbstractForgottenVisitorEntity visitor : level.m_45976_(AbstractForgottenVisitorEntity.class, playerCheckArea)) {
            if (visitor.m_20280_(player) < 128.0D * 128.0D) {
                int despawnTick = visitor.getPersistentData().m_128451_(VISITOR_DESPAWN_TICK_TAG);
                // The deadline was set from the same visitor counter it is compared with here; a
                // deadline at or before the current count gives no packet.
                int remainingTicks = despawnTick - visitor.f_19797_;
                if (remainingTicks > 0) {
                    int distance = Mth.m_14165_(Math.sqrt(visitor.m_20280_(player)));
                    boolean special = visitor.getPersistentData().m_128471_(SPECIAL_VISITOR_SPAWN_TAG);
                    NetworkHandler.sendToPlayer(player, new VisitorWarningPacket(remainingTicks, remainingTicks, special ? VisitorWarningPacket.PHASE_SPECIAL_VISIT : VisitorWarningPacket.PHASE_VISIT, distance));
                    return;
                }
            }
        }
    }

    /**
     * A null target means the visit applies to any player in range.
     */
    private static boolean matchesScheduledPlayer(UUID targetUuid, ServerPlayer player) {
        return targetUuid == null || targetUuid.equals(player.m_20148_());
    }

    /**
     * True when any visitor passing its own first check lies within 160 blocks and either has no
     * positive deadline or has not reached it. Nightly scheduling uses this to skip a player while
     * a visit is still under way.
     */
    private static boolean hasActiveVisitorNear(ServerLevel level, ServerPlayer player) {
        AABB playerArea = player.m_20191_().m_82400_(160.0D);
        for (AbstractForgottenVisitorEntity visitor : level.m_45976_(AbstractForgottenVisitorEntity.class, playerArea)) {
            int despawnTick = visitor.getPersistentData().m_128451_(VISITOR_DESPAWN_TICK_TAG);
            if (visitor.m_6084_() && visitor.m_20280_(player) < 160.0D * 160.0D && (despawnTick <= 0 || visitor.f_19797_ < despawnTick)) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        // Machete kill effects run only server-side, and only when the damage source's entity is
        // living and holds the machete in either of the two stacks checked by isUsingMachete.
        if (!event.getEntity().m_9236_().f_46443_ && event.getEntity().m_9236_() instanceof ServerLevel level && event.getSource().m_7639_() instanceof LivingEntity living && isUsingMachete(living)) {
            GoreEffects.onMacheteKill(level, event.getEntity(), living);
        }
        // Player deaths revoke developer access and clear gore whatever the cause of death.
        if (event.getEntity() instanceof ServerPlayer player) {
            DeveloperAccess.revoke(player);
            GoreEffects.clear(player);
        }
    }

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        // Each machete hit plays the slash sequence at the victim's position and then passes the
        // damage amount to the gore effects.
        if (!event.getEntity().m_9236_().f_46443_ && event.getEntity().m_9236_() instanceof ServerLevel level && event.getSource().m_7639_() instanceof LivingEntity living && isUsingMachete(living)) {
            TheFaceMacheteItem.playSlashSequence(level, event.getEntity().m_20185_(), event.getEntity().m_20186_(), event.getEntity().m_20189_());
            GoreEffects.onMacheteHit(level, event.getEntity(), living, event.getAmount());
        }
    }

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        // Bleeding is ticked for every living entity, server-side only.
        if (!event.getEntity().m_9236_().f_46443_) {
            GoreEffects.tickBleeding(event.getEntity());
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only in the end phase of a server-side player tick, so doubled health and gore
        // recovery are reapplied every tick.
        if (event.phase == TickEvent.Phase.END && !event.player.m_9236_().f_46443_ && event.player instanceof ServerPlayer player) {
            PlayerMorphManager.ensureDoubleHealth(player);
            GoreEffects.recoverFromHealth(player);
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the end phase runs, so every step below happens once per server tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // The periodic and nightly tickers run before the queues; any visit they schedule has its
        // warning tick in the future, so it cannot spawn in the same tick.
        tickQualityOfLifeSound(event);
        tickRandomWorldSounds(event);
        tickRemoteWindowEvents(event);
        tickDayAnnouncements(event);
        tickNightlyVisitorEvents(event);
        long gameTime = event.getServer().m_129921_();
        // Warnings that have run out turn into pending spawns after a second timer.
        Iterator<ScheduledVisitorWarning> warningIterator = SCHEDULED_VISITOR_WARNINGS.iterator();
        while (warningIterator.hasNext()) {
            ScheduledVisitorWarning warning = warningIterator.next();
            // A warning whose dimension no longer returns a level is dropped without becoming a
            // spawn.
            if (warning.tick <= gameTime) {
                ServerLevel level = event.getServer().m_129880_(warning.dimension);
                if (level != null) {
                    boolean acephalous = warning.type == ModEntities.ACEPHALOUS.get();
                    int spawnDelay = acephalous ? PRE_SPAWN_WARNING_TICKS : SECOND_TIMER_TICKS;
                    for (ServerPlayer player : level.m_6907_()) {
                        if (player.m_20275_(warning.x, warning.y, warning.z) < 256.0D * 256.0D) {
                            int distance = Mth.m_14165_(Math.sqrt(player.m_20275_(warning.x, warning.y, warning.z)));
                            // The ACEPHALOUS type gets the spotted phase over its 600-tick delay
                            // with a 180-tick shake; other types get the 200-tick second timer.
                            if (acephalous) {
                                NetworkHandler.sendToPlayer(player, new VisitorWarningPacket(spawnDelay, 180, VisitorWarningPacket.PHASE_ACEPHALOUS_SPOTTED, distance));
                            } else {
                                NetworkHandler.sendToPlayer(player, new VisitorWarningPacket(SECOND_TIMER_TICKS, SECOND_TIMER_TICKS, warning.special ? VisitorWarningPacket.PHASE_SPECIAL_SECOND_TIMER : VisitorWarningPacket.PHASE_SECOND_TIMER, distance));
                            }
                        }
                    }
                    if (acephalous && FVConfig.SOUNDS_ENABLED.get()) {
                        level.m_6263_(null, warning.x, warning.y, warning.z, ModSounds.PLAYER_SPOTTED.get(), SoundSource.HOSTILE, 1.55F, 0.96F);
                    }
                    // The spawn tick counts from the current tick rather than from the warning
                    // tick, so a warning handled late still gets its full second delay.
                    SCHEDULED_VISITOR_SPAWNS.add(new ScheduledVisitorSpawn(level.m_46472_(), (int) gameTime + spawnDelay, warning.type, warning.x, warning.y, warning.z, warning.yRot, warning.cooldownKey, warning.targetUuid, warning.special));
                }
                warningIterator.remove();
            }
        }
        Iterator<ScheduledVisitorSpawn> spawnIterator = SCHEDULED_VISITOR_SPAWNS.iterator();
        while (spawnIterator.hasNext()) {
            ScheduledVisitorSpawn scheduledSpawn = spawnIterator.next();
            if (scheduledSpawn.tick <= gameTime) {
                ServerLevel level = event.getServer().m_129880_(scheduledSpawn.dimension);
                if (level != null) {
                    // A type that does not create a visitor is dropped, and its cooldown entry is
                    // still removed below.
                    Entity entity = scheduledSpawn.type.m_20615_(level);
                    if (entity instanceof AbstractForgottenVisitorEntity visitor) {
                        // The surface is searched again at spawn time, because blocks may have
                        // changed since the visit was scheduled.
                        BlockPos spawnPos = findSurfaceSpawn(level, scheduledSpawn.x, scheduledSpawn.z);
                        // The flags and the deadline must be written before the entity is added,
                        // so the join handler sees the delayed flag and leaves the deadline alone.
                        visitor.getPersistentData().m_128379_(DELAYED_VISITOR_SPAWN_TAG, true);
                        visitor.getPersistentData().m_128379_(SPECIAL_VISITOR_SPAWN_TAG, scheduledSpawn.special);
                        visitor.getPersistentData().m_128405_(VISITOR_DESPAWN_TICK_TAG, visitor.f_19797_ + VISITOR_DESPAWN_TICKS);
                        visitor.m_7678_(spawnPos.m_123341_() + 0.5D, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5D, scheduledSpawn.yRot, 0.0F);
                        level.m_7967_(visitor);
                        // The ACEPHALOUS type gets no remembered target and no visit packet,
                        // because its spotted phase already covered the wait.
                        if (!(visitor instanceof AcephalousEntity)) {
                            ServerPlayer target = findScheduledTarget(level, scheduledSpawn.targetUuid, visitor);
                            if (target != null) {
                                visitor.rememberSpawnTarget(target, 60);
                            }
                            for (ServerPlayer player : level.m_6907_()) {
                                if (player.m_20280_(visitor) < 256.0D * 256.0D) {
                                    int distance = Mth.m_14165_(Math.sqrt(player.m_20280_(visitor)));
                                    NetworkHandler.sendToPlayer(player, new VisitorWarningPacket(VISITOR_DESPAWN_TICKS, VISITOR_DESPAWN_TICKS, scheduledSpawn.special ? VisitorWarningPacket.PHASE_SPECIAL_VISIT : VisitorWarningPacket.PHASE_VISIT, distance));
                                }
                            }
                        }
                    }
                }
                // Both the cooldown entry and the queue entry are removed for every due spawn,
                // whether or not an entity appeared.
                SPAWN_WARNING_COOLDOWNS.remove(scheduledSpawn.cooldownKey);
                spawnIterator.remove();
            }
        }
    }

    /**
     * Only the dimension keyed by Level.f_46428_ is checked. Each night has at most one window;
     * inside it, every remaining player gets one schedule per visitor type for that night. Both
     * the map and the player data mark the night, so a player is handled once per night.
     */
    private static void tickNightlyVisitorEvents(TickEvent.ServerTickEvent event) {
        for (ServerLevel level : event.getServer().m_129785_()) {
            if (level.m_46472_() != Level.f_46428_) {
                continue;
            }
            long time = level.m_46468_();
            long night = time / 24000L;
            long dayTick = time % 24000L;
            if (!isVisitEventWindow(dayTick, visitEventStartTick(night))) {
                continue;
            }
            List<ServerPlayer> players = new ArrayList<>();
            for (ServerPlayer player : level.m_6907_()) {
                // Players who fail either of these two checks get no nightly visit.
                if (!player.m_7500_() && !player.m_5833_()) {
                    players.add(player);
                }
            }
            if (players.isEmpty()) {
                continue;
            }
            List<EntityType<?>> visitorTypes = nightlyVisitorTypes(night);
            // A night with more than one visitor type marks all of its visits as special, which
            // changes their sounds and packet phases.
            boolean specialNight = visitorTypes.size() > 1;
            for (ServerPlayer player : players) {
                String playerKey = level.m_46472_().m_135782_() + "|" + player.m_20148_();
                Long lastNight = NIGHT_VISITOR_DAYS.get(playerKey);
                boolean alreadyScheduledStored = player.getPersistentData().m_128441_(LAST_NIGHT_VISITOR_DAY_TAG)
                        && player.getPersistentData().m_128454_(LAST_NIGHT_VISITOR_DAY_TAG) == night;
                // A player near a still-active visitor is not marked, so later ticks of the same
                // window try again.
                if ((lastNight != null && lastNight == night) || alreadyScheduledStored || hasActiveVisitorNear(level, player)) {
                    continue;
                }
                NIGHT_VISITOR_DAYS.put(playerKey, night);
                player.getPersistentData().m_128356_(LAST_NIGHT_VISITOR_DAY_TAG, night);
                // Each type gets its own random spot, a random yaw and a cooldown key that
                // includes its index and registry key.
                for (int i = 0; i < visitorTypes.size(); i++) {
                    EntityType<?> visitorType = visitorTypes.get(i);
                    BlockPos spawn = findVisitorSpawn(level, player);
                    scheduleVisitorEvent(level, visitorType,
                            spawn.m_123341_() + 0.5D,
                            spawn.m_123342_(),
                            spawn.m_123343_() + 0.5D,
                            level.f_46441_.m_188501_() * 360.0F,
                            "visit|" + night + "|" + i + "|" + EntityType.m_20613_(visitorType) + "|" + player.m_20148_(), player.m_20148_(), specialNight);
                }
            }
        }
    }

    // Day 0 has no visit; later days cycle through the start ticks.
    private static int visitEventStartTick(long night) {
        // Night 1 starts at 6000, night 2 at 15000, and night 8 wraps back to 6000. Returning -1
        // makes isVisitEventWindow reject the whole day.
        if (night <= 0) {
            return -1;
        }
        return VISIT_EVENT_START_TICKS[Math.floorMod(night - 1L, VISIT_EVENT_START_TICKS.length)];
    }

    private static boolean isVisitEventWindow(long dayTick, int startTick) {
        // Inclusive on both ends, so start 19000 opens from 19000 through 21600; the 23999 cap
        // keeps the window within one day.
        return startTick >= 0 && dayTick >= startTick && dayTick <= Math.min(23999L, startTick + VISIT_EVENT_WINDOW_TICKS);
    }

    /**
     * During each day's night window after day 0, each player in the same single dimension gets
     * one announcement of the next night's number and visitor count. For example, day time 37000
     * is day 1 at tick 13000, so night 2 is announced with a count of 2 when special nights are
     * on.
     */
    private static void tickDayAnnouncements(TickEvent.ServerTickEvent event) {
        if (!FVConfig.DAY_ANNOUNCEMENTS_ENABLED.get()) {
            return;
        }
        for (ServerLevel level : event.getServer().m_129785_()) {
            if (level.m_46472_() != Level.f_46428_) {
                continue;
            }
            long time = level.m_46468_();
            long day = time / 24000L;
            long dayTick = time % 24000L;
            if (day <= 0L || dayTick < NIGHT_START_TICK || dayTick > NIGHT_END_TICK) {
                continue;
            }
            int upcomingNight = (int) day + 1;
            int upcomingVisitorCount = visitorCountForNight(upcomingNight);
            boolean announceSpecial = upcomingVisitorCount > 1 && FVConfig.SPECIAL_NIGHT_ANNOUNCEMENTS_ENABLED.get();
            for (ServerPlayer player : level.m_6907_()) {
                String playerKey = level.m_46472_().m_135782_() + "|" + player.m_20148_() + "|day";
                Long lastAnnouncement = DAY_ANNOUNCEMENT_DAYS.get(playerKey);
                boolean alreadyAnnouncedStored = player.getPersistentData().m_128441_(LAST_DAY_ANNOUNCEMENT_TAG)
                        && player.getPersistentData().m_128454_(LAST_DAY_ANNOUNCEMENT_TAG) == day;
                if ((lastAnnouncement != null && lastAnnouncement == day) || alreadyAnnouncedStored) {
                    continue;
                }
                DAY_ANNOUNCEMENT_DAYS.put(playerKey, day);
                player.getPersistentData().m_128356_(LAST_DAY_ANNOUNCEMENT_TAG, day);
                // The packet's fields carry other meanings here: an 80-tick duration, the visitor
                // count, a day count phase, and the night number in place of a distance.
                NetworkHandler.sendToPlayer(player, new VisitorWarningPacket(80, upcomingVisitorCount, announceSpecial ? VisitorWarningPacket.PHASE_SPECIAL_DAY_COUNT : VisitorWarningPacket.PHASE_DAY_COUNT, upcomingNight));
            }
        }
    }

    /**
     * Returns the first entry of the night's list, which always has at least one entry because the
     * count is at least 1 and eight types exist.
     */
    private static EntityType<?> nightlyVisitorType(long night) {
        return nightlyVisitorTypes(night).get(0);
    }

    /**
     * Uses night + 1 as the count cycle and rotates the type order by night. For example, night 3
     * uses cycle 4, so with special nights on it takes four types starting at index 3 of
     * realVisitorTypes.
     */
    private static List<EntityType<?>> nightlyVisitorTypes(long night) {
        int visitorCount = visitorCountForNight((int) night + 1);
        EntityType<?>[] types = realVisitorTypes();
        List<EntityType<?>> visitors = new ArrayList<>();
        int offset = Math.floorMod(night, types.length);
        for (int i = 0; i < visitorCount && i < types.length; i++) {
            visitors.add(types[(offset + i) % types.length]);
        }
        return visitors;
    }

    // Every 7th night brings all visitors, every 4th up to four, every 2nd up to two.
    public static int visitorCountForNight(int cycle) {
        // Checks run from 7 down. Cycle 28 gives all eight types, cycle 12 gives four, cycle 6
        // gives two, and odd cycles not divisible by 7 give one.
        if (!FVConfig.SPECIAL_NIGHTS_ENABLED.get()) {
            return 1;
        }
        if (cycle % 7 == 0) {
            return realVisitorCount();
        }
        if (cycle % 4 == 0) {
            return Math.min(4, realVisitorCount());
        }
        return cycle % 2 == 0 ? Math.min(2, realVisitorCount()) : 1;
    }

    public static boolean isSpecialNight(int cycle) {
        return visitorCountForNight(cycle) > 1;
    }

    /**
     * Eight, the length of the array built below.
     */
    public static int realVisitorCount() {
        return realVisitorTypes().length;
    }

    /**
     * A fresh array on each call; its order sets the rotation used by the nightly and the special
     * schedulers.
     */
    private static EntityType<?>[] realVisitorTypes() {
        return new EntityType<?>[]{
                ModEntities.THE_FACE.get(),
                ModEntities.DISEMBODIED.get(),
                ModEntities.ACEPHALOUS.get(),
                ModEntities.PHOTO_NEGATIVE_MICKEY.get(),
                ModEntities.WILLIE.get(),
                ModEntities.UNDYING.get(),
                ModEntities.IMPURITY.get(),
                ModEntities.OSWALD.get()
        };
    }

    /**
     * Builds a comma-separated list of the night's visitors, one name per type, in rotation order.
     */
    public static String nightlyVisitorName(long night) {
        List<EntityType<?>> visitors = nightlyVisitorTypes(night);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < visitors.size(); i++) {
            if (i > 0) {
                names.append(", ");
            }
            names.append(EntityType.m_20613_(visitors.get(i)).m_135815_());
        }
        return names.toString();
    }

    /**
     * Schedules special visits on request, clamping the count to 1 through 8 and returning the
     * count used, so 0 gives 1 and 20 gives 8. Types rotate by the current day, so on day 10 the
     * first type is index 2. Each visit gets its own spot and a key holding its index and the
     * current tick.
     */
    public static int scheduleSpecialVisitorEventsNearPlayer(ServerPlayer player, int count) {
        EntityType<?>[] visitors = realVisitorTypes();
        int visitorCount = Math.max(1, Math.min(count, visitors.length));
        for (int i = 0; i < visitorCount; i++) {
            BlockPos spawn = findVisitorSpawn(player.m_284548_(), player);
            EntityType<?> visitorType = visitors[(i + (int) (player.m_284548_().m_46468_() / 24000L)) % visitors.length];
            scheduleVisitorEvent(player.m_284548_(), visitorType,
                    spawn.m_123341_() + 0.5D,
                    spawn.m_123342_(),
                    spawn.m_123343_() + 0.5D,
                    player.m_146908_() + 180.0F,
                    "special_command|" + player.m_20148_() + "|" + i + "|" + player.m_284548_().m_7654_().m_129921_(),
                    player.m_20148_(),
                    true);
        }
        return visitorCount;
    }

    /**
     * Tries 32 random points on a ring 25 to 34 blocks out at surface height. It keeps the first
     * point that passes the spawn check and lies at least 23 blocks from the player. If none does,
     * it searches around the point 25 blocks along +x from the player.
     */
    private static BlockPos findVisitorSpawn(ServerLevel level, ServerPlayer player) {
        for (int attempt = 0; attempt < 32; attempt++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0D;
            double distance = 25.0D + level.f_46441_.m_188500_() * 9.0D;
            int x = Mth.m_14107_(player.m_20185_() + Math.cos(angle) * distance);
            int z = Mth.m_14107_(player.m_20189_() + Math.sin(angle) * distance);
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos candidate = new BlockPos(x, y, z);
            if (isSafeVisitorSpawn(level, candidate)
                    && player.m_20275_(candidate.m_123341_() + 0.5D, candidate.m_123342_(), candidate.m_123343_() + 0.5D) >= 23.0D * 23.0D) {
                return candidate;
            }
        }
        return findSurfaceSpawn(level, Mth.m_14107_(player.m_20185_() + 25.0D), Mth.m_14107_(player.m_20189_()));
    }

    /**
     * Tries the column's surface point first, then rings of 2, 4, 6, 8 and 10 blocks, each
     * sampling nine grid points spaced by the ring size, centre included. If nothing passes, it
     * still returns the direct point, so callers always get a position.
     */
    private static BlockPos findSurfaceSpawn(ServerLevel level, double rawX, double rawZ) {
        int x = Mth.m_14107_(rawX);
        int z = Mth.m_14107_(rawZ);
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        BlockPos direct = new BlockPos(x, y, z);
        if (isSafeVisitorSpawn(level, direct)) {
            return direct;
        }
        for (int search = 2; search <= 10; search += 2) {
            for (int dx = -search; dx <= search; dx += search) {
                for (int dz = -search; dz <= search; dz += search) {
                    int sampleX = x + dx;
                    int sampleZ = z + dz;
                    int sampleY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, sampleX, sampleZ);
                    BlockPos candidate = new BlockPos(sampleX, sampleY, sampleZ);
                    if (isSafeVisitorSpawn(level, candidate)) {
                        return candidate;
                    }
                }
            }
        }
        return direct;
    }

    /**
     * Requires the position to pass the level's bounds check and the block below to fail the state
     * test that the spawn block and the block above must pass. Both the spawn block and the one
     * below must also pass the fluid check.
     */
    private static boolean isSafeVisitorSpawn(ServerLevel level, BlockPos pos) {
        return level.m_6857_().m_61937_(pos)
                && !level.m_8055_(pos.m_7495_()).m_60795_()
                && level.m_8055_(pos).m_60795_()
                && level.m_8055_(pos.m_7494_()).m_60795_()
                && level.m_6425_(pos).m_76178_()
                && level.m_6425_(pos.m_7495_()).m_76178_();
    }

    /**
     * Plays a sound to every player in a dimension each time its day-time count enters a new
     * 48000-tick cycle. The first cycle seen after start is only stored, because putIfAbsent
     * returns null then; cycle 0 never plays.
     */
    private static void tickQualityOfLifeSound(TickEvent.ServerTickEvent event) {
        if (!FVConfig.SOUNDS_ENABLED.get()) {
            return;
        }
        for (ServerLevel level : event.getServer().m_129785_()) {
            String dimensionKey = level.m_46472_().m_135782_().toString();
            long currentCycle = level.m_46468_() / QUALITY_OF_LIFE_INTERVAL;
            Long lastCycle = QUALITY_OF_LIFE_CYCLES.putIfAbsent(dimensionKey, currentCycle);
            if (lastCycle == null || currentCycle <= lastCycle || currentCycle <= 0L) {
                continue;
            }
            QUALITY_OF_LIFE_CYCLES.put(dimensionKey, currentCycle);
            for (ServerPlayer player : level.m_6907_()) {
                level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.QUALITY_OF_LIFE.get(), SoundSource.AMBIENT, 1.0F, 1.0F);
            }
        }
    }

    /**
     * Both sound tickers use the counter passed as gameTime, not the one divided into days by the
     * other tickers.
     */
    private static void tickRandomWorldSounds(TickEvent.ServerTickEvent event) {
        if (!FVConfig.SOUNDS_ENABLED.get()) {
            return;
        }
        for (ServerLevel level : event.getServer().m_129785_()) {
            long gameTime = level.m_46467_();
            tickRandomScream(level, gameTime);
            tickRandomVoiceline(level, gameTime);
        }
    }

    /**
     * Every 10000 ticks, each player in the dimension hears a scream with a pitch between 0.88 and
     * 1.08; the first cycle after start only seeds the map.
     */
    private static void tickRandomScream(ServerLevel level, long gameTime) {
        String key = level.m_46472_().m_135782_() + "|scream";
        long cycle = gameTime / RANDOM_SCREAM_INTERVAL;
        Long lastCycle = RANDOM_SCREAM_CYCLES.putIfAbsent(key, cycle);
        if (lastCycle == null || cycle <= lastCycle || cycle <= 0L) {
            return;
        }
        RANDOM_SCREAM_CYCLES.put(key, cycle);
        for (ServerPlayer player : level.m_6907_()) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.RANDOM_SCREAM.get(), SoundSource.AMBIENT, 1.35F, 0.88F + level.f_46441_.m_188501_() * 0.2F);
        }
    }

    /**
     * Every 7000 ticks, one voiceline drawn for the whole dimension plays at each player with a
     * pitch between 0.82 and 1.07. An empty voiceline list skips the effect without advancing the
     * stored cycle.
     */
    private static void tickRandomVoiceline(ServerLevel level, long gameTime) {
        String key = level.m_46472_().m_135782_() + "|voice";
        long cycle = gameTime / RANDOM_VOICELINE_INTERVAL;
        Long lastCycle = RANDOM_VOICELINE_CYCLES.putIfAbsent(key, cycle);
        if (lastCycle == null || cycle <= lastCycle || cycle <= 0L || ModSounds.ALL_VISITOR_VOICELINES.isEmpty()) {
            return;
        }
        RANDOM_VOICELINE_CYCLES.put(key, cycle);
        RegistryObject<SoundEvent> voiceline = ModSounds.ALL_VISITOR_VOICELINES.get(level.f_46441_.m_188503_(ModSounds.ALL_VISITOR_VOICELINES.size()));
        for (ServerPlayer player : level.m_6907_()) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), voiceline.get(), SoundSource.AMBIENT, 1.15F, 0.82F + level.f_46441_.m_188501_() * 0.25F);
        }
    }

    /**
     * In the same single dimension, each remaining player has a 10% chance, once per 48000-tick
     * cycle, of a window breaking near them. The key is per player, so each player's first
     * observed cycle only seeds the map.
     */
    private static void tickRemoteWindowEvents(TickEvent.ServerTickEvent event) {
        if (!FVConfig.SOUNDS_ENABLED.get()) {
            return;
        }
        for (ServerLevel level : event.getServer().m_129785_()) {
            if (level.m_46472_() != Level.f_46428_) {
                continue;
            }
            long cycle = level.m_46468_() / REMOTE_WINDOW_INTERVAL;
            if (cycle <= 0L) {
                continue;
            }
            for (ServerPlayer player : level.m_6907_()) {
                if (player.m_7500_() || player.m_5833_()) {
                    continue;
                }
                String key = level.m_46472_().m_135782_() + "|" + player.m_20148_() + "|remote_window";
                Long lastCycle = REMOTE_WINDOW_CYCLES.putIfAbsent(key, cycle);
                if (lastCycle == null || cycle <= lastCycle) {
                    continue;
                }
                REMOTE_WINDOW_CYCLES.put(key, cycle);
                if (level.f_46441_.m_188501_() < 0.10F) {
                    breakRemoteWindow(level, player);
                }
            }
        }
    }

    /**
     * Makes up to 160 random tries in a 73-block square centred on the player, spanning 4 below to
     * 7 above the player's block. The first window that passes all checks is broken, particles and
     * a scream follow at its centre, and the method returns; if no try passes, nothing happens.
     */
    private static void breakRemoteWindow(ServerLevel level, ServerPlayer player) {
        BlockPos center = player.m_20183_();
        for (int i = 0; i < 160; i++) {
            int x = level.f_46441_.m_188503_(73) - 36;
            int z = level.f_46441_.m_188503_(73) - 36;
            // Offsets inside radius 12 are skipped: (10, 5) is skipped since 125 is below 144,
            // while (12, 0) is kept.
            if (x * x + z * z < 12 * 12) {
                continue;
            }
            BlockPos pos = center.m_7918_(x, level.f_46441_.m_188503_(12) - 4, z);
            if (!level.m_6857_().m_61937_(pos) || !isBreakableWindow(level.m_8055_(pos)) || isHazardousWindowSite(level, pos)) {
                continue;
            }
            level.m_46961_(pos, false);
            level.m_8767_(ParticleTypes.f_123755_, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, 22, 0.35D, 0.35D, 0.35D, 0.07D);
            level.m_5594_(null, pos, ModSounds.RANDOM_SCREAM.get(), SoundSource.HOSTILE, 1.7F, 0.72F + level.f_46441_.m_188501_() * 0.18F);
            return;
        }
    }

    /**
     * Matches any instance of the iron-bars or glass block classes, plus one specific block.
     */
    private static boolean isBreakableWindow(BlockState state) {
        return state.m_60734_() instanceof IronBarsBlock
                || state.m_60713_(Blocks.f_50185_)
                || state.m_60734_() instanceof GlassBlock;
    }

    /**
     * Scans the 5 by 5 by 5 cube centred on the window; any of the three listed blocks, or a fluid
     * in either of the two tags, rules the window out.
     */
    private static boolean isHazardousWindowSite(ServerLevel level, BlockPos pos) {
        for (BlockPos around : BlockPos.m_121940_(pos.m_7918_(-2, -2, -2), pos.m_7918_(2, 2, 2))) {
            BlockState state = level.m_8055_(around);
            if (state.m_60713_(Blocks.f_50083_)
                    || state.m_60713_(Blocks.f_50084_)
                    || state.m_60713_(Blocks.f_49991_)
                    || state.m_60819_().m_205070_(FluidTags.f_13132_)
                    || state.m_60819_().m_205070_(FluidTags.f_13131_)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prefers the scheduled target when it is in this level and passes the two player checks.
     * Otherwise it picks the qualifying player nearest the spawned visitor by squared distance, or
     * returns null when no player qualifies.
     */
    private static ServerPlayer findScheduledTarget(ServerLevel level, UUID targetUuid, Entity fallbackOrigin) {
        if (targetUuid != null && level.m_46003_(targetUuid) instanceof ServerPlayer target && !target.m_7500_() && !target.m_5833_()) {
            return target;
        }
        ServerPlayer bestTarget = null;
        double bestDistance = Double.MAX_VALUE;
        for (ServerPlayer player : level.m_6907_()) {
            if (player.m_7500_() || player.m_5833_()) {
                continue;
            }
            double distance = player.m_20280_(fallbackOrigin);
            if (distance < bestDistance) {
                bestDistance = distance;
                bestTarget = player;
            }
        }
        return bestTarget;
    }

    /**
     * Handles a visitor joining the level, server-side only. A queued spawn is recognised by its
     * flag, which is cleared once used, and plays the arrival line. Other visitors get a 1200-tick
     * deadline unless one is already stored, and play only their appearance sound.
     */
    @SubscribeEvent
    public void onVisitorSpawn(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_ || !(event.getEntity() instanceof AbstractForgottenVisitorEntity visitor)) {
            return;
        }
        if (visitor.getPersistentData().m_128471_(DELAYED_VISITOR_SPAWN_TAG)) {
            visitor.getPersistentData().m_128473_(DELAYED_VISITOR_SPAWN_TAG);
            playVisitorSpawnSounds(visitor, true);
            return;
        }
        // An existing deadline is kept, so a second join does not push it back.
        if (!visitor.getPersistentData().m_128441_(VISITOR_DESPAWN_TICK_TAG)) {
            visitor.getPersistentData().m_128405_(VISITOR_DESPAWN_TICK_TAG, visitor.f_19797_ + VISITOR_DESPAWN_TICKS);
        }
        playVisitorSpawnSounds(visitor, false);
    }

    /**
     * Picks one appearance sound by visitor class in a fixed order, and any other visitor falls
     * back to the last one; ACEPHALOUS also plays the spotted sound first. When sounds are
     * disabled nothing plays, including the arrival line.
     */
    private static void playVisitorSpawnSounds(AbstractForgottenVisitorEntity visitor, boolean delayedSpawn) {
        if (!FVConfig.SOUNDS_ENABLED.get()) {
            return;
        }
        if (delayedSpawn) {
            visitor.m_9236_().m_5594_(null, visitor.m_20183_(), ModSounds.HERE_WE_ARE.get(), SoundSource.HOSTILE, 2.4F, 0.82F);
        }
        SoundEvent appearSound;
        if (visitor instanceof TheFaceEntity) {
            appearSound = ModSounds.THE_FACE_PRESENCE.get();
        } else if (visitor instanceof AcephalousEntity) {
            appearSound = ModSounds.ACEPHALOUS_CHASE.get();
        } else if (visitor instanceof PhotoNegativeMickeyEntity) {
            appearSound = ModSounds.PHOTO_NEGATIVE_MICKEY_VOICELINE1.get();
        } else if (visitor instanceof WillieEntity) {
            appearSound = ModSounds.WILLIE_VOICELINE1.get();
        } else if (visitor instanceof UndyingEntity) {
            appearSound = ModSounds.UNDYING_VOICELINE1.get();
        } else if (visitor instanceof ImpurityEntity) {
            appearSound = ModSounds.IMPURITY_VOICELINE1.get();
        } else if (visitor instanceof OswaldEntity) {
            appearSound = ModSounds.OSWALD_VOICELINE1.get();
        } else {
            appearSound = ModSounds.DISEMBODIED_LIVING.get();
        }
        if (visitor instanceof AcephalousEntity) {
            visitor.m_9236_().m_5594_(null, visitor.m_20183_(), ModSounds.PLAYER_SPOTTED.get(), SoundSource.HOSTILE, 1.2F, 0.96F);
        }
        visitor.m_9236_().m_5594_(null, visitor.m_20183_(), appearSound, SoundSource.HOSTILE, 2.2F, 0.85F);
    }

    /**
     * Matches when either of the entity's two checked held stacks is the machete.
     */
    private static boolean isUsingMachete(LivingEntity living) {
        return living.m_21205_().m_150930_(ModItems.THE_FACE_MACHETE.get())
                || living.m_21206_().m_150930_(ModItems.THE_FACE_MACHETE.get());
    }

    /**
     * A pending warning: its dimension, the tick at which it runs out, the type, surface
     * coordinates, yaw, cooldown key, optional target and special flag.
     */
    private record ScheduledVisitorWarning(ResourceKey<Level> dimension, int tick, EntityType<?> type, double x, double y, double z, float yRot, String cooldownKey, UUID targetUuid, boolean special) {
    }

    /**
     * A pending spawn with the same fields, where tick is the tick at which the entity is created.
     */
    private record ScheduledVisitorSpawn(ResourceKey<Level> dimension, int tick, EntityType<?> type, double x, double y, double z, float yRot, String cooldownKey, UUID targetUuid, boolean special) {
    }

}
