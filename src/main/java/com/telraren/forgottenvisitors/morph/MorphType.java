/*
 * Enumerates the playable morphs; each constant bundles an id, a display name, base names for its
 * model, texture and animation files, numeric stats and seven animation clip names. maxHealth,
 * playerSpeedMultiplier and attackDamage feed the attribute modifiers that the morph manager
 * applies. The three base names are turned into forgotten_visitors resource locations on demand.
 * String lookup goes through fromId, which matches case-insensitively against the lowercase ids,
 * while commandIds returns only four of the nine ids.
 */
package com.telraren.forgottenvisitors.morph;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

public enum MorphType {
    /**
     * Arguments run id, display name, model, texture and animation base names, max health, player
     * speed multiplier, attack damage, width, height, then idle, walk, run, attack, jump, crawl
     * and climb clips; every constant reuses the walk clip for run.
     */
    THE_FACE("the_face", "The Face", "the_face", "the_face", "the_face", 1000.0D, 0.56D, 2.5D, 1.8F, 4.9F, "idle", "walk", "walk", "slash", "jump", "crawl", "climb2"),
    DISEMBODIED("disembodied", "The Disembodied", "disembodied", "disembodied", "disembodied", 250.0D, 0.4D, 6.0D, 0.85F, 2.2F, "idle", "walk", "walk", "attack", "attack", "walk", "climb"),
    ACEPHALOUS("acephalous", "Acephalous", "acephalous", "acephalous", "acephalous", 350.0D, 0.3D, 3.5D, 0.85F, 2.25F, "seeking_player_idle", "walk", "walk", "attack", "attack", "crawling", "climbing"),
    /**
     * A playerSpeedMultiplier of 0.0 makes the manager skip the speed modifier, and an attack
     * damage of 1.0 is not above the manager's 1.0 threshold, so this morph gets neither modifier.
     */
    MICKEY_MORPH("mickey_morph", "Mickey Morph", "mickey_morph", "mickey_morph", "mickey_morph", 20.0D, 0.0D, 1.0D, 1.5F, 3.9F, "idle", "walk", "walk", "attack", "jump", "swim", "climb_ladder"),
    PHOTO_NEGATIVE_MICKEY("photo_negative_mickey", "Photo Negative Mickey", "photo_negative_mickey", "photo_negative_mickey", "photo_negative_mickey", 240.0D, 0.0D, 5.0D, 1.5F, 3.9F, "idle", "walk", "walk", "slash", "jump", "crawl", "climb2"),
    WILLIE("willie", "Willie", "willie", "willie", "willie", 260.0D, 0.0D, 5.0D, 1.5F, 3.9F, "idle", "walk", "walk", "slash", "slash", "crawl", "crawl"),
    UNDYING("undying", "Undying", "undying", "undying", "undying", 420.0D, 0.0D, 5.5D, 0.85F, 2.25F, "seeking_player_idle", "walk", "walk", "attack", "attack", "crawling", "climbing"),
    IMPURITY("impurity", "Impurity", "impurity", "impurity", "impurity", 300.0D, 0.0D, 5.0D, 1.5F, 3.9F, "idle", "walk", "walk", "attack", "attack", "crawl", "climb2"),
    OSWALD("oswald", "Oswald", "oswald", "oswald", "oswald", 280.0D, 0.0D, 5.0D, 1.5F, 3.9F, "idle", "walk", "walk", "attack", "attack", "crawl", "climb");

    private final String id;
    private final String displayName;
    /**
     * The three base names below have no getters and are read only by the resource helpers.
     */
    private final String modelName;
    private final String textureName;
    private final String animationName;
    private final double maxHealth;
    private final double playerSpeedMultiplier;
    private final double attackDamage;
    private final float width;
    private final float height;
    private final String idleAnimation;
    private final String walkAnimation;
    private final String runAnimation;
    private final String attackAnimation;
    private final String jumpAnimation;
    private final String crawlAnimation;
    private final String climbAnimation;

    MorphType(String id, String displayName, String modelName, String textureName, String animationName,
              double maxHealth, double playerSpeedMultiplier, double attackDamage, float width, float height,
              String idleAnimation, String walkAnimation, String runAnimation, String attackAnimation,
              String jumpAnimation, String crawlAnimation, String climbAnimation) {
        this.id = id;
        this.displayName = displayName;
        this.modelName = modelName;
        this.textureName = textureName;
        this.animationName = animationName;
        this.maxHealth = maxHealth;
        this.playerSpeedMultiplier = playerSpeedMultiplier;
        this.attackDamage = attackDamage;
        this.width = width;
        this.height = height;
        this.idleAnimation = idleAnimation;
        this.walkAnimation = walkAnimation;
        this.runAnimation = runAnimation;
        this.attackAnimation = attackAnimation;
        this.jumpAnimation = jumpAnimation;
        this.crawlAnimation = crawlAnimation;
        this.climbAnimation = climbAnimation;
    }

    public String id() { return id; }
    public String displayName() { return displayName; }
    public double maxHealth() { return maxHealth; }
    public double playerSpeedMultiplier() { return playerSpeedMultiplier; }
    public double attackDamage() { return attackDamage; }
    public float width() { return width; }
    public float height() { return height; }
    public String idleAnimation() { return idleAnimation; }
    public String walkAnimation() { return walkAnimation; }
    public String runAnimation() { return runAnimation; }
    public String attackAnimation() { return attackAnimation; }
    public String jumpAnimation() { return jumpAnimation; }
    public String crawlAnimation() { return crawlAnimation; }
    public String climbAnimation() { return climbAnimation; }

    /**
     * For THE_FACE this yields forgotten_visitors:geo/the_face.geo.json; the texture and animation
     * helpers follow the same pattern, under textures/entity with .png and under animations with
     * .animation.json.
     */
    public ResourceLocation modelResource() {
        return new ResourceLocation("forgotten_visitors", "geo/" + modelName + ".geo.json");
    }

    public ResourceLocation textureResource() {
        return new ResourceLocation("forgotten_visitors", "textures/entity/" + textureName + ".png");
    }

    public ResourceLocation animationResource() {
        return new ResourceLocation("forgotten_visitors", "animations/" + animationName + ".animation.json");
    }

    /**
     * Null or blank input returns null without scanning. Otherwise the input is lowercased with
     * Locale.ROOT, so "The_Face" matches THE_FACE whatever the default locale is; an id matching
     * no constant also yields null.
     */
    public static MorphType fromId(String id) {
        if (id == null || id.isBlank()) return null;
        String lowerId = id.toLowerCase(Locale.ROOT);
        return Arrays.stream(values())
                .filter(type -> type.id.equals(lowerId))
                .findFirst()
                .orElse(null);
    }

    /**
     * Delegates unchanged, so it also resolves the ids that commandIds leaves out.
     */
    public static MorphType fromCommandId(String id) {
        return fromId(id);
    }

    /**
     * Drops five constants, leaving the_face, disembodied, acephalous and oswald in declaration
     * order.
     */
    public static String[] commandIds() {
        return Arrays.stream(values())
                .filter(type -> type != MICKEY_MORPH && type != PHOTO_NEGATIVE_MICKEY && type != WILLIE && type != UNDYING && type != IMPURITY)
                .map(MorphType::id)
                .toArray(String[]::new);
    }
}
