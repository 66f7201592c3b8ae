// Stand-in of the game: a particle kind with its options.
package net.minecraft.core.particles;

public interface ParticleOptions {
    /** The kind as the launcher prints it, e.g. minecraft:large_smoke. */
    String m_5942_();
}
