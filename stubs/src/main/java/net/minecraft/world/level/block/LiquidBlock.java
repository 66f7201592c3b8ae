// Stand-in of the game: a block of water or lava.
package net.minecraft.world.level.block;

import net.minecraft.world.level.material.Fluid;

public class LiquidBlock extends Block {
    public LiquidBlock(Fluid fluid) {
        super(100.0F, Shape.OPEN, fluid.m_76145_(), 1);
    }
}
