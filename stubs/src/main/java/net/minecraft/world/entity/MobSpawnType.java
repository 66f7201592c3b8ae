// Stand-in of the game: the reasons a mob spawns.
package net.minecraft.world.entity;

/**
 * No constants here, unlike the game's enum of spawn reasons.
 */
public enum MobSpawnType {
}
