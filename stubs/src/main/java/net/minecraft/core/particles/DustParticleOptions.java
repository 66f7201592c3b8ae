// Stand-in of the game: coloured dust particles.
package net.minecraft.core.particles;

import java.util.Locale;
import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    private final Vector3f color;

    /**
     * The scale is dropped here; the game keeps it.
     */
    public DustParticleOptions(Vector3f color, float scale) {
        this.color = new Vector3f(color);
    }

    /** The kind with its colour; the size is left out so one line sums every size of a colour. */
    @Override
    public String m_5942_() {
        return String.format(Locale.ROOT, "minecraft:dust %.2f %.2f %.2f", color.x, color.y, color.z);
    }
}
