// Stand-in for Minecraft's TextureSheetParticle: a particle drawn from a sprite sheet (inert).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

/** A sprite particle (inert). */
public abstract class TextureSheetParticle extends Particle {
    /** Creates the particle. */
    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }
}
