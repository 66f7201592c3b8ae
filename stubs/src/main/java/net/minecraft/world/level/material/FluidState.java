// Stand-in of the game: the fluid in a block.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

/**
 * Each state is either a source or not, with no fluid level, unlike the game, where flowing water
 * and lava have states with an amount.
 */
public final class FluidState {
    private final Fluid fluid;
    private final boolean source;

    FluidState(Fluid fluid, boolean source) {
        this.fluid = fluid;
        this.source = source;
    }

    public boolean m_76178_() {
        return fluid == Fluids.f_76191_;
    }

    public boolean m_76170_() {
        return source;
    }

    public boolean m_205070_(TagKey<Fluid> tag) {
        return tag.contains(fluid);
    }
}
