// Stand-in of the game: source of random numbers.
package net.minecraft.util;

/**
 * Both factories build a LegacyRandomSource; the unseeded one takes its seed from this stub's
 * freshSeed mixer rather than the game's seed helper.
 */
public interface RandomSource {
    boolean m_188499_();

    double m_188500_();

    float m_188501_();

    int m_188502_();

    int m_188503_(int bound);

    static RandomSource m_216327_() {
        return new LegacyRandomSource(LegacyRandomSource.freshSeed());
    }

    static RandomSource m_216335_(long seed) {
        return new LegacyRandomSource(seed);
    }
}
