// Stand-in for Minecraft's HugeExplosionParticle: the large explosion puff (inert).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

/** Huge explosion particle (inert). */
public class HugeExplosionParticle extends TextureSheetParticle {
    /** Creates the particle with a size multiplier and its sprites. */
    protected HugeExplosionParticle(ClientLevel level, double x, double y, double z, double quadSizeMultiplier, SpriteSet sprites) {
        super(level, x, y, z);
    }
}
