// Stand-in of the game: iron bars and glass panes, thin blocks that still block movement.
package net.minecraft.world.level.block;

public class IronBarsBlock extends Block {
    public IronBarsBlock(float destroyTime) {
        super(destroyTime, Shape.THIN);
    }
}
