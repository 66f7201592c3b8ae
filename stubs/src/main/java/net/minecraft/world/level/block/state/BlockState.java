// Stand-in of the game: a block with its state value (a crop's age, a door's open flag).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public final class BlockState {
    private final Block block;
    private final int value;

    public BlockState(Block block, int value) {
        this.block = block;
        this.value = value;
    }

    public Block m_60734_() {
        return block;
    }

    /** The state's one property value: a crop's age or a door's open flag (0 or 1). */
    public int value() {
        return value;
    }

    public BlockState withValue(int value) {
        return block.stateWith(value);
    }

    public boolean m_60795_() {
        return block.isAirBlock();
    }

    public boolean m_60713_(Block other) {
        return block == other;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return tag.contains(block);
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return block.destroyTime();
    }

    public FluidState m_60819_() {
        return block.fluidState();
    }

    /** A full solid cube has sturdy faces; air, fluids, panes, crops and the like do not. */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        // Ignores level, pos and face; the game checks that face's shape, so some partial blocks
        // have sturdy faces.
        return block.isFullCube();
    }

    /** Whether the block stops movement: full cubes, panes, bars, closed doors and fences. */
    public boolean m_280555_() {
        return block.blocksMotion(this);
    }
}
