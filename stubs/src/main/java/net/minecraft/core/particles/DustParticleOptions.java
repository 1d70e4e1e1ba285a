// Stand-in for Minecraft's DustParticleOptions: only what The Village Fights Back calls.
package net.minecraft.core.particles;

import org.joml.Vector3f;

/** Coloured dust particle options. */
public class DustParticleOptions implements ParticleOptions {
    /** The dust particle type. */
    public static final SimpleParticleType DUST = new SimpleParticleType(false);

    /** Dust of an RGB colour (0..1) and size (both ignored: particles are inert). */
    public DustParticleOptions(Vector3f color, float scale) {}
}
