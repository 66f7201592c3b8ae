// Stand-in of the game: 48-bit linear congruential random generator.
package net.minecraft.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A 48-bit linear congruential generator: setSeed scrambles the seed, next advances the state and
 * takes its top bits, and the other draws build on next. Unlike the game, the state is a plain
 * long with no check against concurrent use.
 */
public class LegacyRandomSource implements RandomSource {
    private static final long MULTIPLIER = 0x5DEECE66DL;
    private static final long ADDEND = 0xBL;
    private static final long MASK = (1L << 48) - 1;
    private static final AtomicLong SEED_MIXER = new AtomicLong(0x2545F4914F6CDD1DL);

    private long state;

    public LegacyRandomSource(long seed) {
        setSeed(seed);
    }

    static long freshSeed() {
        long mix = SEED_MIXER.addAndGet(0x9E3779B97F4A7C15L);
        long z = mix ^ System.nanoTime();
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    public void setSeed(long seed) {
        state = (seed ^ MULTIPLIER) & MASK;
    }

    /** Advances the generator and returns its top {@code bits} bits. */
    public int next(int bits) {
        state = (state * MULTIPLIER + ADDEND) & MASK;
        return (int) (state >>> (48 - bits));
    }

    @Override
    public boolean m_188499_() {
        return next(1) != 0;
    }

    @Override
    public double m_188500_() {
        long high = (long) next(26) << 27;
        return (high + next(27)) * 0x1.0p-53;
    }

    @Override
    public float m_188501_() {
        return next(24) * 0x1.0p-24f;
    }

    @Override
    public int m_188502_() {
        return next(32);
    }

    @Override
    public int m_188503_(int bound) {
        if (bound <= 0) {
            throw new IllegalArgumentException("Bound must be positive, was " + bound);
        }
        if ((bound & (bound - 1)) == 0) {
            return (int) ((bound * (long) next(31)) >> 31);
        }
        int bits;
        int value;
        do {
            bits = next(31);
            value = bits % bound;
        } while (bits - value + (bound - 1) < 0);
        return value;
    }
}
