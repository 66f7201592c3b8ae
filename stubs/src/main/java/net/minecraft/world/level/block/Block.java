// Stand-in of the game: a kind of block, with its hardness and shape class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.ItemLike;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class Block implements ItemLike {
    /** How a block fills its space, which decides collision, sturdy faces and the heightmap. */
    public enum Shape {
        AIR, FULL, THIN, OPEN
    }

    private final float destroyTime;
    private final Shape shape;
    private final FluidState fluid;
    private final BlockState[] states;
    private Item item;

    public Block(float destroyTime, Shape shape) {
        this(destroyTime, shape, Fluids.EMPTY_STATE, 1);
    }

    protected Block(float destroyTime, Shape shape, FluidState fluid, int stateCount) {
        this.destroyTime = destroyTime;
        this.shape = shape;
        this.fluid = fluid;
        this.states = new BlockState[stateCount];
        for (int i = 0; i < stateCount; i++) {
            states[i] = new BlockState(this, i);
        }
    }

    public BlockState m_49966_() {
        return states[0];
    }

    public BlockState stateWith(int value) {
        return states[Math.max(0, Math.min(states.length - 1, value))];
    }

    public float destroyTime() {
        return destroyTime;
    }

    public boolean isAirBlock() {
        return shape == Shape.AIR;
    }

    public boolean isFullCube() {
        return shape == Shape.FULL;
    }

    public boolean blocksMotion(BlockState state) {
        return shape == Shape.FULL || shape == Shape.THIN;
    }

    public FluidState fluidState() {
        return fluid;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    @Override
    public Item m_5456_() {
        // Null when no block item was made, unlike the game, which gives air.
        return item;
    }

    @Override
    public String toString() {
        // Gives the bare id here; the game wraps it as Block{id}.
        net.minecraft.resources.ResourceLocation id = net.minecraftforge.registries.ForgeRegistries.BLOCKS.getKey(this);
        return id == null ? "unregistered" : id.toString();
    }
}
