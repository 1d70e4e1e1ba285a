// Stand-in for Minecraft's SonicBoomParticle: the warden's sonic boom ring (inert), with its provider.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.SimpleParticleType;

/** Sonic boom particle (inert). */
public class SonicBoomParticle extends HugeExplosionParticle {
    /** Creates the particle. */
    protected SonicBoomParticle(ClientLevel level, double x, double y, double z, double quadSizeMultiplier, SpriteSet sprites) {
        super(level, x, y, z, quadSizeMultiplier, sprites);
    }

    /** Makes sonic boom particles from a sprite set. */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        /** Creates the provider. */
        public Provider(SpriteSet sprites) { this.sprites = sprites; }

        /** createParticle. */
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z, double dx, double dy, double dz) {
            return new SonicBoomParticle(level, x, y, z, dx, sprites);
        }
    }
}
