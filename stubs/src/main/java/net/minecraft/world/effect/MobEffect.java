// Stand-in of the game: a status effect kind.
package net.minecraft.world.effect;

public class MobEffect {
    public MobEffect(String id) {
    }
}
