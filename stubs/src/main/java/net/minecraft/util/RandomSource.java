// Stand-in for Minecraft's RandomSource: only what The Village Fights Back calls.
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers (java.util.Random underneath). */
public interface RandomSource {
    /** create(seed): a seeded, deterministic source. */
    static RandomSource m_216335_(long seed) { return new Simple(new Random(seed)); }

    /** An unseeded source (host helper). */
    static RandomSource create() { return new Simple(new Random()); }

    /** nextBoolean. */
    boolean m_188499_();
    /** nextDouble in [0, 1). */
    double m_188500_();
    /** nextFloat in [0, 1). */
    float m_188501_();
    /** nextInt in [0, bound). */
    int m_188503_(int bound);
    /** nextLong. */
    long m_188505_();
    /** nextGaussian (host helper). */
    double nextGaussian();

    /** The java.util.Random-backed source. */
    final class Simple implements RandomSource {
        private final Random r;

        /** Wraps a Random. */
        public Simple(Random r) { this.r = r; }

        @Override public boolean m_188499_() { return r.nextBoolean(); }
        @Override public double m_188500_() { return r.nextDouble(); }
        @Override public float m_188501_() { return r.nextFloat(); }
        @Override public int m_188503_(int bound) { return r.nextInt(bound); }
        @Override public long m_188505_() { return r.nextLong(); }
        @Override public double nextGaussian() { return r.nextGaussian(); }
    }
}
