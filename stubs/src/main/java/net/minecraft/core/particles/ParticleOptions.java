// Stand-in for Minecraft's ParticleOptions: only what The Village Fights Back calls.
package net.minecraft.core.particles;

/** The parameters of a particle to show (particles are inert here). */
public interface ParticleOptions {
}
