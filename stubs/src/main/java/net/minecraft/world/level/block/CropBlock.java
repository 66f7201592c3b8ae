// Stand-in of the game: a crop that grows through ages 0 to 7.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

public class CropBlock extends Block {
    public static final int MAX_AGE = 7;

    public CropBlock() {
        super(0.0F, Shape.OPEN, Fluids.EMPTY_STATE, MAX_AGE + 1);
    }

    public boolean m_52307_(BlockState state) {
        return state.value() >= MAX_AGE;
    }
}
