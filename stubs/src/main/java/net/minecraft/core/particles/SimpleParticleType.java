// Stand-in for Minecraft's SimpleParticleType: only what The Village Fights Back calls.
package net.minecraft.core.particles;

/** A particle type with no parameters; it is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    /** A simple particle type. */
    public SimpleParticleType(boolean overrideLimiter) { super(overrideLimiter); }
}
