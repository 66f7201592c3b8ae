// Stand-in of the game: the fluids.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;

public final class Fluids {
    public static final Fluid f_76191_ = new Fluid("empty");
    public static final Fluid f_76193_ = new Fluid("water");
    public static final Fluid f_76195_ = new Fluid("lava");
    public static final FluidState EMPTY_STATE = new FluidState(f_76191_, false);

    static {
        // Tags are filled here when the class loads, unlike the game, which fills fluid tags from
        // data packs.
        FluidTags.f_13131_.add(f_76193_);
        FluidTags.f_13132_.add(f_76195_);
    }

    private Fluids() {
    }
}
