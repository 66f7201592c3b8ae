// Stand-in of the game: the glass block.
package net.minecraft.world.level.block;

public class GlassBlock extends Block {
    public GlassBlock(float destroyTime) {
        super(destroyTime, Shape.FULL);
    }
}
