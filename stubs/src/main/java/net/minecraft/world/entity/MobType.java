// Stand-in of the game: the creature kinds that some effects and weapons treat apart.
package net.minecraft.world.entity;

/**
 * Only three kinds here; the game has five.
 */
public class MobType {
    public static final MobType f_21640_ = new MobType();
    public static final MobType f_21641_ = new MobType();
    public static final MobType f_21642_ = new MobType();
}
