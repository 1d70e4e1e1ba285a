package com.example.villagefightsback.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.HugeExplosionParticle;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.SimpleParticleType;

/** The rocket's detonation puff (plain and green): a huge explosion particle, twice the size. */
public class GigachadExplosionParticle extends HugeExplosionParticle {

    protected GigachadExplosionParticle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
        super(level, x, y, z, 0.0D, sprites); // size 2 × (1 − 0 × 0.5) = 2: twice an explosion's (multiplier 1)
    }

    /** Makes the particle from its sprite set. */
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                double dx, double dy, double dz) {
            return new GigachadExplosionParticle(level, x, y, z, sprites);
        }
    }
}
