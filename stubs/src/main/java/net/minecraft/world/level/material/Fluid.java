// Stand-in of the game: a fluid (water or lava) and its source state.
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState source;

    public Fluid(String name) {
        this.source = new FluidState(this, true);
    }

    public FluidState m_76145_() {
        return source;
    }
}
