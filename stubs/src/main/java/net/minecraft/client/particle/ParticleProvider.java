// Stand-in for Minecraft's ParticleProvider: makes a particle of one type.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

/** Particle factory for one particle type. */
@FunctionalInterface
public interface ParticleProvider<T extends ParticleOptions> {
    /** createParticle: a particle at a position with a velocity (or null). */
    Particle m_6966_(T options, ClientLevel level, double x, double y, double z, double dx, double dy, double dz);
}
