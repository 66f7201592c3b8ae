/*
 * Declares every tunable setting of the mod as one Forge config spec, built once in the static
 * initializer and grouped into spawning, gameplay, ai and developer sections by push and pop
 * pairs. Each public field is a live handle that other code reads with get(), as AcephalousEntity
 * does for sounds and jumpscares and DisembodiedEntity does for climbing. register hands the
 * finished spec to Forge as a COMMON config stored in forgotten_visitors-common.toml.
 */
package com.telraren.forgottenvisitors.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public final class FVConfig {
    /**
     * Serves as the upper bound of the goreLevel range, so the accepted range and any code reading
     * this constant share one maximum.
     */
    public static final int MAX_GORE_LEVEL = 10;
    /**
     * Assigned last in the static block, because build captures only the values already defined on
     * the builder; a new setting must be defined before the b.build() call and inside one of the
     * push and pop pairs.
     */
    public static final ForgeConfigSpec SPEC;

    /**
     * Both chances accept 0 to 100, with defaults of 20 for day and 25 for night.
     */
    public static final ForgeConfigSpec.IntValue THE_FACE_DAY_SPAWN_CHANCE;
    public static final ForgeConfigSpec.IntValue THE_FACE_NIGHT_SPAWN_CHANCE;
    public static final ForgeConfigSpec.IntValue DISEMBODIED_SPAWN_WEIGHT;
    public static final ForgeConfigSpec.BooleanValue JUMPSCARES_ENABLED;
    public static final ForgeConfigSpec.BooleanValue VISUAL_EFFECTS_ENABLED;
    public static final ForgeConfigSpec.BooleanValue SOUNDS_ENABLED;
    public static final ForgeConfigSpec.BooleanValue ANIMATIONS_ENABLED;
    public static final ForgeConfigSpec.BooleanValue CUSTOM_PLAYER_BODY;
    public static final ForgeConfigSpec.BooleanValue DAY_ANNOUNCEMENTS_ENABLED;
    public static final ForgeConfigSpec.BooleanValue SPECIAL_NIGHT_ANNOUNCEMENTS_ENABLED;
    public static final ForgeConfigSpec.BooleanValue SPECIAL_NIGHTS_ENABLED;
    public static final ForgeConfigSpec.BooleanValue SCREEN_SHAKE_ENABLED;
    public static final ForgeConfigSpec.IntValue GORE_LEVEL;
    public static final ForgeConfigSpec.DoubleValue AI_AGGRESSION;
    public static final ForgeConfigSpec.IntValue CHASE_DISTANCE;
    public static final ForgeConfigSpec.IntValue ATTACK_COOLDOWN_TICKS;
    public static final ForgeConfigSpec.BooleanValue BLOCK_BREAKING_ENABLED;
    public static final ForgeConfigSpec.BooleanValue CLIMBING_ENABLED;
    public static final ForgeConfigSpec.ConfigValue<String> DEVELOPER_PASSWORD;

    static {
        // Every push must be matched by a pop, or each later section would be nested inside the
        // open one in the TOML file.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.push("spawning");
        THE_FACE_DAY_SPAWN_CHANCE = b
            .comment("Percent-style day cycle chance used by future spawn scheduler hooks.")
            .defineInRange("theFaceDayChance", 20, 0, 100);
        THE_FACE_NIGHT_SPAWN_CHANCE = b
            .comment("Percent-style night interval chance used by future spawn scheduler hooks.")
            .defineInRange("theFaceNightChance", 25, 0, 100);
        DISEMBODIED_SPAWN_WEIGHT = b.defineInRange("disembodiedSpawnWeight", 12, 0, 200);
        b.pop();

        b.push("gameplay");
        JUMPSCARES_ENABLED = b.define("jumpscaresEnabled", true);
        VISUAL_EFFECTS_ENABLED = b.define("visualEffectsEnabled", true);
        SOUNDS_ENABLED = b.define("soundsEnabled", true);
        ANIMATIONS_ENABLED = b.define("animationsEnabled", true);
        CUSTOM_PLAYER_BODY = b
            .comment("When true, joining or respawning players receive the base Mickey morph shell.")
            .define("customPlayerBody", true);
        DAY_ANNOUNCEMENTS_ENABLED = b
            .comment("Shows the 12:00 AM night count screen when a night begins.")
            .define("dayAnnouncementsEnabled", true);
        SPECIAL_NIGHT_ANNOUNCEMENTS_ENABLED = b
            .comment("Marks special nights on the night count screen.")
            .define("specialNightAnnouncementsEnabled", true);
        SPECIAL_NIGHTS_ENABLED = b
            .comment("Every second night can bring multiple visitors. Night 4 brings 4; night 7 brings all, then the cycle repeats.")
            .define("specialNightsEnabled", true);
        SCREEN_SHAKE_ENABLED = b
            .comment("Enables the camera shake used by visit timers and chase warnings.")
            .define("screenShakeEnabled", true);
        // Accepts 0 to MAX_GORE_LEVEL, which is 0 to 10, with a default of 4; 0 switches gore off
        // as its comment says.
        GORE_LEVEL = b
            .comment("0 disables gore. Higher values increase blood amount, bleeding duration, machete splatter, and limb loss intensity.")
            .defineInRange("goreLevel", 4, 0, MAX_GORE_LEVEL);
        b.pop();

        b.push("ai");
        // Aggression is a double from 0.0 to 4.0, with 1.0 as the default.
        AI_AGGRESSION = b.defineInRange("aggression", 1.0, 0.0, 4.0);
        // Chase distance accepts 8 to 192 and the attack cooldown accepts 1 to 200, so neither
        // setting can be zero.
        CHASE_DISTANCE = b.defineInRange("chaseDistance", 64, 8, 192);
        ATTACK_COOLDOWN_TICKS = b.defineInRange("attackCooldownTicks", 18, 1, 200);
        BLOCK_BREAKING_ENABLED = b.define("blockBreakingEnabled", true);
        CLIMBING_ENABLED = b.define("climbingEnabled", true);
        b.pop();

        b.push("developer");
        DEVELOPER_PASSWORD = b
            .comment("Unlocks the developer config screen and morph commands for a player. Set your own on each server.")
            .define("developerPassword", "CHANGE_ME_DEV_PASSWORD");
        b.pop();

        SPEC = b.build();
    }

    /**
     * The class holds only static state, so it has no instances.
     */
    private FVConfig() {
    }

    public static void register() {
        // Because the type is COMMON, the same file and values are loaded on both client and
        // server.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC, "forgotten_visitors-common.toml");
    }
}
