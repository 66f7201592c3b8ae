// Stand-in of the game: a server-side level that spawn rules can read.
package net.minecraft.world.level;

public interface ServerLevelAccessor extends BlockGetter {
}
