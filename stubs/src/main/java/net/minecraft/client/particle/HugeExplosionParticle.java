// Stand-in for Minecraft's HugeExplosionParticle: the large explosion puff (inert).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

/** Huge explosion particle (inert). */
public class HugeExplosionParticle extends TextureSheetParticle {
    /** Host: the quad's size, 2 × (1 − multiplier × 0.5), as the game sets it. */
    public final float quadSize;

    /** Creates the particle with a size multiplier and its sprites. */
    protected HugeExplosionParticle(ClientLevel level, double x, double y, double z, double quadSizeMultiplier, SpriteSet sprites) {
        super(level, x, y, z);
        this.quadSize = 2.0F * (1.0F - (float) quadSizeMultiplier * 0.5F);
    }
}
