// Stand-in of the game: a door, closed (state 0) or open (state 1); a closed door blocks movement.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;

public class DoorBlock extends Block {
    public DoorBlock(float destroyTime) {
        super(destroyTime, Shape.THIN, Fluids.EMPTY_STATE, 2);
    }

    public boolean isOpen(BlockState state) {
        // The game's door states also hold facing, half, hinge and powered.
        return state.value() == 1;
    }

    @Override
    public boolean blocksMotion(BlockState state) {
        return !isOpen(state);
    }
}
