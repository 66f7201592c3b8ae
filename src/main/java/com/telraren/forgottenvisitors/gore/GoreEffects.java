/*
 * Drives server-side gore for slash and machete attacks. Each hit spawns dust-particle blood,
 * extends a bleed timer and may set bits in a severed-parts mask, which is broadcast to clients in
 * SeveredLimbsPacket. Hit counters, the mask and the bleed ticks and strength are all stored under
 * fixed tag keys in the entity's persistent data. tickBleeding must run each tick to drain
 * bleeding, and clear resets every tag for a player. The configured gore level scales intensity,
 * limb caps and how often limbs are severed.
 */
package com.telraren.forgottenvisitors.gore;

import com.telraren.forgottenvisitors.config.FVConfig;
import com.telraren.forgottenvisitors.entity.MickeyMorphEntity;
import com.telraren.forgottenvisitors.morph.MorphType;
import com.telraren.forgottenvisitors.morph.PlayerMorphManager;
import com.telraren.forgottenvisitors.network.NetworkHandler;
import com.telraren.forgottenvisitors.network.packet.SeveredLimbsPacket;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraftforge.network.PacketDistributor;

import org.joml.Vector3f;

public final class GoreEffects {
    /**
     * Each part is a distinct power of two, so one int mask can record any combination. Limbs use
     * the low four values and the ears use 16 and 32.
     */
    public static final int RIGHT_LEG = 1;
    public static final int LEFT_LEG = 2;
    public static final int RIGHT_ARM = 4;
    public static final int LEFT_ARM = 8;
    public static final int EAR1 = 16;
    public static final int EAR2 = 32;

    // Bits of the severed-parts mask that belong to arms and legs (ears sit above these)
    private static final int LIMB_BITS = RIGHT_LEG | LEFT_LEG | RIGHT_ARM | LEFT_ARM;
    /**
     * Slash and machete hits use separate counters, so each weapon's sever cadence counts only its
     * own hits.
     */
    private static final String SLASH_COUNT_TAG = "ForgottenVisitorsSlashCount";
    private static final String MACHETE_HIT_COUNT_TAG = "ForgottenVisitorsMacheteHitCount";
    private static final String MICKEY_MACHETE_LIMB_COUNT_TAG = "ForgottenVisitorsMickeyMacheteLimbCount";
    private static final String LIMB_MASK_TAG = "ForgottenVisitorsSeveredLimbs";
    private static final String BLEED_TICKS_TAG = "ForgottenVisitorsBleedTicks";
    private static final String BLEED_STRENGTH_TAG = "ForgottenVisitorsBleedStrength";

    private GoreEffects() {
    }

    /**
     * With gore off, an empty mask is broadcast so clients stop showing any severed parts.
     */
    public static void onTheFaceSlash(LivingEntity target, LivingEntity attacker, float damageAmount) {
        int gore = goreLevel();
        if (gore <= 0) {
            sync(target, 0);
            return;
        }

        CompoundTag data = target.getPersistentData();
        // The counter only ever grows here; clear removes it for players.
        int slashCount = data.m_128451_(SLASH_COUNT_TAG) + 1;
        data.m_128405_(SLASH_COUNT_TAG, slashCount);

        // Half the damage, rounded and capped at 6, is added. For example, 9 damage rounds 4.5 to
        // 5, so at gore 5 the intensity is 5+2+5=12 and the bleed lasts 60+60+50=170 ticks.
        int damageBonus = clamp(Math.round(damageAmount / 2.0F), 0, 6);
        int intensity = gore + 2 + damageBonus;
        spawnBlood((ServerLevel) target.m_9236_(), target, true, intensity);
        startBleeding(target, 60 + gore * 12 + damageBonus * 10, intensity);

        // Mickey targets ignore the slash interval; every slash advances their ear and limb
        // progress instead.
        if (isMickeyTarget(target)) {
            applyMickeyMacheteProgress((ServerLevel) target.m_9236_(), target, intensity);
            return;
        }

        // A limb is severed only on every third slash, or every second slash at gore 8 and above.
        // For example, at gore 5, slashes 3, 6 and 9 sever. Other slashes just resend the stored
        // mask.
        int interval = gore >= 8 ? 2 : 3;
        if (slashCount % interval != 0) {
            sync(target, data.m_128451_(LIMB_MASK_TAG));
            return;
        }

        severNextLimb(target, maxLimbsForGore(gore), intensity + 4);
    }

    public static void onMacheteHit(ServerLevel level, LivingEntity target, LivingEntity attacker, float damageAmount) {
        int gore = goreLevel();
        if (gore <= 0) {
            return;
        }

        CompoundTag data = target.getPersistentData();
        int hitCount = data.m_128451_(MACHETE_HIT_COUNT_TAG) + 1;
        data.m_128405_(MACHETE_HIT_COUNT_TAG, hitCount);

        // The hit is judged before damage lands, using the health left after subtracting this hit.
        float projectedHealth = target.m_21223_() - damageAmount;
        boolean lethal = projectedHealth <= 0.0F || target.m_21224_();
        boolean heavy = isHeavyMacheteHit(target, attacker, damageAmount, projectedHealth);
        int damageBonus = clamp(Math.round(damageAmount / 2.0F), 0, 6);
        // Example: gore 6 and 10 damage give a bonus of 5. The hit is heavy because the damage is
        // at least 8, so a non-lethal hit has intensity 6+5+3=14.
        int intensity = gore + damageBonus + (heavy ? 3 : 0) + (lethal ? 7 : 0);

        spawnBlood(level, target, heavy, intensity);

        // A killing blow gets a second, stronger burst and clears bleeding, so no timer outlives
        // the kill, and it severs nothing.
        if (lethal) {
            spawnBlood(level, target, true, intensity + 4);
            stopBleeding(target);
            return;
        }

        // startBleeding keeps the larger of the stored and new values, so a light hit never
        // shortens a longer bleed.
        startBleeding(target, 50 + gore * 10 + damageBonus * 12 + (heavy ? gore * 8 : 0), intensity);

        if (isMickeyTarget(target)) {
            applyMickeyMacheteProgress(level, target, intensity + 3);
            return;
        }

        // Below gore 4, machete hits on non-Mickey targets cause bleeding but never sever.
        if (gore < 4) {
            return;
        }

        if (shouldSeverFromMachete(level, gore, hitCount, heavy, damageAmount)) {
            severNextLimb(target, maxLimbsForGore(gore), intensity + 3);
        }
    }

    public static void onMacheteKill(ServerLevel level, LivingEntity target, LivingEntity attacker) {
        int gore = goreLevel();
        if (gore <= 0) {
            return;
        }

        // Intensity grows with m_21233_() divided by 12, rounded and capped at 6.
        int intensity = gore + 8 + clamp(Math.round(target.m_21233_() / 12.0F), 0, 6);
        spawnBlood(level, target, true, intensity);
        spawnBlood(level, target, true, intensity + 3);
        stopBleeding(target);
    }

    public static void tickBleeding(LivingEntity entity) {
        // The bleed timer counts down only here, so this has to be called on every tick; on the
        // client it returns at once.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        CompoundTag data = entity.getPersistentData();
        int ticks = data.m_128451_(BLEED_TICKS_TAG);
        if (ticks <= 0) {
            return;
        }

        int gore = goreLevel();
        // Turning gore off or death ends bleeding immediately and removes both tags.
        if (gore <= 0 || entity.m_21224_() || entity.m_21223_() <= 0.0F) {
            stopBleeding(entity);
            return;
        }

        int strength = Math.max(1, data.m_128451_(BLEED_STRENGTH_TAG));
        // Blood appears every (15 - gore) ticks, but never more often than every 3rd tick. For
        // example, gore 5 gives every 10th tick, and gore 12 or higher gives every 3rd.
        int delay = Math.max(3, 15 - gore);
        if (entity.f_19797_ % delay == 0) {
            // A burst is heavy when the strength is at least gore + 4, or when health is below 35%
            // of m_21233_().
            boolean heavy = strength >= gore + 4 || entity.m_21223_() < entity.m_21233_() * 0.35F;
            spawnBlood(level, entity, heavy, Math.max(1, strength));
        }

        // Bleeding weakens every 40 ticks
        if (ticks % 40 == 0 && strength > 1) {
            // Strength never falls below 1 here. With 170 ticks it decays when the count reads
            // 160, 120, 80 and 40.
            data.m_128405_(BLEED_STRENGTH_TAG, strength - 1);
        }

        ticks--;
        // At zero both tags are removed rather than storing 0.
        if (ticks <= 0) {
            stopBleeding(entity);
        } else {
            data.m_128405_(BLEED_TICKS_TAG, ticks);
        }
    }

    /**
     * Lets a player regain limbs as health rises. The number of severed limbs allowed shrinks as
     * the health ratio grows, and only the excess is restored; nothing new is severed here. For
     * example, 15 of 20 gives 0.75, which is not above 0.75, so one limb may stay.
     */
    public static void recoverFromHealth(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        int current = data.m_128451_(LIMB_MASK_TAG);
        if (current == 0) {
            return;
        }

        // The divisor is held to at least 1, so a zero or tiny value cannot inflate the ratio.
        float ratio = player.m_21223_() / Math.max(1.0F, player.m_21233_());
        int allowedLimbs;
        if (ratio > 0.75F) {
            allowedLimbs = 0;
        } else if (ratio > 0.5F) {
            allowedLimbs = 1;
        } else if (ratio > 0.25F) {
            allowedLimbs = 2;
        } else {
            // Below a quarter, all four limbs may stay, so nothing is restored.
            allowedLimbs = 4;
        }

        int reduced = trimToCount(current, allowedLimbs);
        // A packet is sent only when the mask actually changed.
        if (reduced != current) {
            data.m_128405_(LIMB_MASK_TAG, reduced);
            sync(player, reduced);
        }
    }

    /**
     * Removes every gore tag, including ear bits and counters, and tells clients the player is
     * whole.
     */
    public static void clear(ServerPlayer player) {
        player.getPersistentData().m_128473_(SLASH_COUNT_TAG);
        player.getPersistentData().m_128473_(MACHETE_HIT_COUNT_TAG);
        player.getPersistentData().m_128473_(MICKEY_MACHETE_LIMB_COUNT_TAG);
        player.getPersistentData().m_128473_(LIMB_MASK_TAG);
        player.getPersistentData().m_128473_(BLEED_TICKS_TAG);
        player.getPersistentData().m_128473_(BLEED_STRENGTH_TAG);
        sync(player, 0);
    }

    public static int getMask(ServerPlayer player) {
        return player.getPersistentData().m_128451_(LIMB_MASK_TAG);
    }

    public static int getMask(LivingEntity entity) {
        return entity.getPersistentData().m_128451_(LIMB_MASK_TAG);
    }

    public static void syncState(ServerPlayer player) {
        sync(player, getMask(player));
    }

    /**
     * Sends one entity's mask to a single viewer, whereas sync broadcasts to everyone tracking the
     * entity.
     */
    public static void syncStateTo(ServerPlayer viewer, LivingEntity target) {
        NetworkHandler.sendToPlayer(viewer, new SeveredLimbsPacket(target.m_19879_(), getMask(target)));
    }

    /**
     * Public overload that uses the bare gore level as the intensity.
     */
    public static void spawnBlood(ServerLevel level, LivingEntity target, boolean heavy) {
        spawnBlood(level, target, heavy, goreLevel());
    }

    private static void spawnBlood(ServerLevel level, LivingEntity target, boolean heavy, int intensity) {
        int gore = goreLevel();
        if (gore <= 0) {
            return;
        }

        // Intensity is clamped to 1..16. For example, a heavy burst at strength 10 gives particle
        // size 0.75+1.4+0.35=2.5 and 18+120=138 particles.
        int strength = clamp(intensity, 1, 16);
        Vector3f color = bloodColor(target);
        DustParticleOptions particle = new DustParticleOptions(color, 0.75F + strength * 0.14F + (heavy ? 0.35F : 0.0F));
        int count = heavy ? 18 + strength * 12 : 6 + strength * 7;
        // The spawn height spans 55% of m_20206_(), with a floor of 0.35.
        double height = Math.max(0.35, target.m_20206_() * 0.55);

        for (int i = 0; i < count; i++) {
            double spread = (heavy ? 1.65 : 0.85) + strength * 0.06;
            // Each particle gets its own random offset. Horizontally it is centred on the target
            // and scaled by m_20205_() times spread; vertically it runs from the base up to
            // height.
            double ox = (level.f_46441_.m_188500_() - 0.5) * target.m_20205_() * spread;
            double oy = level.f_46441_.m_188500_() * height;
            double oz = (level.f_46441_.m_188500_() - 0.5) * target.m_20205_() * spread;
            level.m_8767_(particle, target.m_20185_() + ox, target.m_20186_() + oy, target.m_20189_() + oz, 1,
                    0.035 * strength, 0.05 * strength, 0.035 * strength, 0.018 * strength);
        }

        // Stronger bleeding adds a burst of larger clumps
        if (strength >= 6) {
            // Below strength 6 no clumps appear. A heavy burst at strength 10 adds 14 clumps of
            // size 3.5.
            DustParticleOptions clump = new DustParticleOptions(color, 1.7F + strength * 0.18F);
            int clumps = heavy ? 4 + strength : 2 + strength / 2;
            double spread = (heavy ? 1.15 : 0.75) + strength * 0.04;
            level.m_8767_(clump, target.m_20185_(), target.m_20186_() + height * 0.65, target.m_20189_(), clumps,
                    target.m_20205_() * spread, height * 0.55, target.m_20205_() * spread, 0.02 * strength);
        }
    }

    /**
     * Adds one limb in a fixed order: right leg, left leg, right arm, then left arm. Ears do not
     * count toward the cap, and at the cap the mask is only resent. Each sever refreshes bleeding
     * to at least 120 + 16 * gore ticks.
     */
    private static void severNextLimb(LivingEntity target, int maxLimbs, int bloodIntensity) {
        CompoundTag data = target.getPersistentData();
        int current = data.m_128451_(LIMB_MASK_TAG);
        int currentLimbs = current & LIMB_BITS;
        if (Integer.bitCount(currentLimbs) >= maxLimbs) {
            sync(target, current);
            return;
        }

        current |= nextMissingLimb(currentLimbs);
        data.m_128405_(LIMB_MASK_TAG, current);
        spawnBlood((ServerLevel) target.m_9236_(), target, true, bloodIntensity);
        startBleeding(target, 120 + goreLevel() * 16, bloodIntensity);
        sync(target, current);
    }

    private static void startBleeding(LivingEntity entity, int ticks, int strength) {
        CompoundTag data = entity.getPersistentData();
        // Both values can only grow here; tickBleeding is what shrinks them.
        data.m_128405_(BLEED_TICKS_TAG, Math.max(data.m_128451_(BLEED_TICKS_TAG), ticks));
        data.m_128405_(BLEED_STRENGTH_TAG, Math.max(data.m_128451_(BLEED_STRENGTH_TAG), strength));
    }

    private static void stopBleeding(LivingEntity entity) {
        entity.getPersistentData().m_128473_(BLEED_TICKS_TAG);
        entity.getPersistentData().m_128473_(BLEED_STRENGTH_TAG);
    }

    // Mickey loses both ears first, then a random limb every third hit
    private static void applyMickeyMacheteProgress(ServerLevel level, LivingEntity target, int bloodIntensity) {
        // The two ears come off on consecutive hits. After that, a separate Mickey counter governs
        // limb loss.
        CompoundTag data = target.getPersistentData();
        int current = data.m_128451_(LIMB_MASK_TAG);
        if ((current & EAR1) == 0) {
            setMickeyPart(target, current | EAR1, bloodIntensity);
            return;
        }
        if ((current & EAR2) == 0) {
            setMickeyPart(target, current | EAR2, bloodIntensity);
            return;
        }

        int limbHitCount = data.m_128451_(MICKEY_MACHETE_LIMB_COUNT_TAG) + 1;
        data.m_128405_(MICKEY_MACHETE_LIMB_COUNT_TAG, limbHitCount);
        if (limbHitCount % 3 != 0) {
            sync(target, current);
            return;
        }

        // Mickey targets can lose at least two limbs, even when the gore cap would allow fewer.
        int maxLimbs = Math.max(2, maxLimbsForGore(goreLevel()));
        int currentLimbs = current & LIMB_BITS;
        // The full-mask check means nextRandomMissingLimb is only called when at least one limb is
        // still present.
        if (Integer.bitCount(currentLimbs) < maxLimbs && currentLimbs != LIMB_BITS) {
            setMickeyPart(target, current | nextRandomMissingLimb(level, currentLimbs), bloodIntensity + 3);
        } else {
            sync(target, current);
        }
    }

    /**
     * Unlike severNextLimb, this applies no cap; the caller has already checked it.
     */
    private static void setMickeyPart(LivingEntity target, int mask, int bloodIntensity) {
        target.getPersistentData().m_128405_(LIMB_MASK_TAG, mask);
        spawnBlood((ServerLevel) target.m_9236_(), target, true, bloodIntensity);
        startBleeding(target, 120 + goreLevel() * 16, bloodIntensity);
        sync(target, mask);
    }

    private static boolean isMickeyTarget(LivingEntity target) {
        if (target instanceof MickeyMorphEntity) {
            return true;
        }
        // A player counts as a Mickey target only while PlayerMorphManager reports the
        // MICKEY_MORPH morph.
        return target instanceof ServerPlayer player && PlayerMorphManager.getMorph(player) == MorphType.MICKEY_MORPH;
    }

    private static boolean isHeavyMacheteHit(LivingEntity target, LivingEntity attacker, float damageAmount, float projectedHealth) {
        // Any one condition makes the hit heavy: under 45% of m_21233_() left after the hit, a
        // positive attacker f_19789_, a true attacker m_20142_(), 8 or more damage, or a true
        // target m_21224_().
        return projectedHealth < target.m_21233_() * 0.45F
                || attacker.f_19789_ > 0.0F
                || attacker.m_20142_()
                || damageAmount >= 8.0F
                || target.m_21224_();
    }

    /**
     * Higher gore means fewer machete hits between guaranteed severs.
     */
    private static int macheteLimbInterval(int gore) {
        if (gore >= 9) {
            return 3;
        }
        if (gore >= 7) {
            return 4;
        }
        return 5;
    }

    private static boolean shouldSeverFromMachete(ServerLevel level, int gore, int hitCount, boolean heavy, float damageAmount) {
        // A sever is guaranteed on every interval-th hit. Otherwise there are two random chances:
        // 35% for a heavy hit at gore 8 and above, then 50% for 8 or more damage at gore 10 and
        // above. For example, at gore 7 the 8th hit severs because 8 % 4 == 0.
        if (hitCount % macheteLimbInterval(gore) == 0) {
            return true;
        }
        if (gore >= 8 && heavy && level.f_46441_.m_188501_() < 0.35F) {
            return true;
        }
        return gore >= 10 && damageAmount >= 8.0F && level.f_46441_.m_188501_() < 0.5F;
    }

    /**
     * Cap on severed limbs: 0 when gore is off, 1 for gore 1-2, 2 for 3-5, 3 for 6-8 and 4 above
     * that.
     */
    private static int maxLimbsForGore(int gore) {
        if (gore <= 0) {
            return 0;
        }
        if (gore <= 2) {
            return 1;
        }
        if (gore <= 5) {
            return 2;
        }
        if (gore <= 8) {
            return 3;
        }
        return 4;
    }

    /**
     * With every limb already missing, this still returns LEFT_ARM, which callers prevent through
     * the cap check.
     */
    private static int nextMissingLimb(int current) {
        if ((current & RIGHT_LEG) == 0) {
            return RIGHT_LEG;
        }
        if ((current & LEFT_LEG) == 0) {
            return LEFT_LEG;
        }
        if ((current & RIGHT_ARM) == 0) {
            return RIGHT_ARM;
        }
        return LEFT_ARM;
    }

    /**
     * Picks uniformly among limbs that are still present, and returns 0 if none remain.
     */
    private static int nextRandomMissingLimb(ServerLevel level, int current) {
        int[] missing = new int[4];
        int count = 0;
        if ((current & RIGHT_LEG) == 0) {
            missing[count++] = RIGHT_LEG;
        }
        if ((current & LEFT_LEG) == 0) {
            missing[count++] = LEFT_LEG;
        }
        if ((current & RIGHT_ARM) == 0) {
            missing[count++] = RIGHT_ARM;
        }
        if ((current & LEFT_ARM) == 0) {
            missing[count++] = LEFT_ARM;
        }
        return count == 0 ? 0 : missing[level.f_46441_.m_188503_(count)];
    }

    // Restores limbs (arms first) until at most 'allowed' remain severed; ear bits are kept
    private static int trimToCount(int mask, int allowed) {
        // Limbs are restored in the reverse of nextMissingLimb's order. For example, right leg +
        // right arm + EAR1 with allowed 1 drops the right arm, leaving right leg + EAR1.
        int preserved = mask & ~LIMB_BITS;
        int result = mask & LIMB_BITS;
        while (Integer.bitCount(result) > allowed) {
            if ((result & LEFT_ARM) != 0) {
                result &= ~LEFT_ARM;
            } else if ((result & RIGHT_ARM) != 0) {
                result &= ~RIGHT_ARM;
            } else if ((result & LEFT_LEG) != 0) {
                result &= ~LEFT_LEG;
            } else {
                result &= ~RIGHT_LEG;
            }
        }
        return preserved | result;
    }

    private static void sync(LivingEntity entity, int mask) {
        // The packet goes to every client tracking the entity and, when the entity is a player, to
        // that player too.
        NetworkHandler.CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                new SeveredLimbsPacket(entity.m_19879_(), mask));
    }

    private static Vector3f bloodColor(LivingEntity entity) {
        // Specific entity types are checked first, then the m_6336_() category, then m_21222_();
        // anything unmatched gets the final default color.
        EntityType<?> type = entity.m_6095_();
        if (type == EntityType.f_20558_ || type == EntityType.f_20526_) {
            return new Vector3f(0.25F, 0.78F, 0.20F);
        }
        if (type == EntityType.f_20468_ || type == EntityType.f_20551_) {
            return new Vector3f(0.95F, 0.30F, 0.02F);
        }
        if (type == EntityType.f_20566_ || type == EntityType.f_20567_ || type == EntityType.f_20521_) {
            return new Vector3f(0.46F, 0.08F, 0.70F);
        }
        if (type == EntityType.f_20460_) {
            return new Vector3f(0.55F, 0.55F, 0.50F);
        }
        if (type == EntityType.f_20528_ || type == EntityType.f_20453_) {
            return new Vector3f(0.88F, 0.92F, 0.95F);
        }
        if (entity.m_6336_() == MobType.f_21641_) {
            return new Vector3f(0.12F, 0.45F, 0.16F);
        }
        if (entity.m_6336_() == MobType.f_21642_) {
            return new Vector3f(0.18F, 0.12F, 0.05F);
        }
        if (entity.m_21222_()) {
            return new Vector3f(0.25F, 0.75F, 0.18F);
        }
        return new Vector3f(0.62F, 0.02F, 0.015F);
    }

    private static int goreLevel() {
        // The config is read on every call, so a change applies on the next hit or tick, and
        // out-of-range values are clamped.
        return clamp(FVConfig.GORE_LEVEL.get(), 0, FVConfig.MAX_GORE_LEVEL);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
