// Stand-in for Minecraft's ParticleType: only what The Village Fights Back calls.
package net.minecraft.core.particles;

/** A kind of particle (registered; never drawn here). */
public abstract class ParticleType<T extends ParticleOptions> {
    /** A particle type; {@code overrideLimiter} is ignored. */
    protected ParticleType(boolean overrideLimiter) {}
}
