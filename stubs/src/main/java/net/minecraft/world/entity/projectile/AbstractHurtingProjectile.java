// Stand-in for Minecraft's AbstractHurtingProjectile: only what The Village Fights Back calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A powered projectile (fireballs, wind charges): no gravity, motion scaled by getInertia each tick. */
public abstract class AbstractHurtingProjectile extends Projectile {

    /** A powered projectile of a type in a level. */
    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    /** tick: moves one step hitting what it meets, burns if shouldBurn, leaves its trail particle, slows by inertia. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_213877_()) return;
        if (m_5931_()) m_20254_(1);
        standinStep();
        if (m_213877_()) return;
        m_20256_(m_20184_().m_82490_(m_6884_()));
        m_9236_().m_7106_(m_5967_(), m_20185_(), m_20186_() + 0.5, m_20189_(), 0.0, 0.0, 0.0);
    }

    /** shouldBurn: whether it is on fire while flying. */
    protected boolean m_5931_() {
        return true;
    }

    /** getTrailParticle: the particle left behind (drawing is inert). */
    protected ParticleOptions m_5967_() {
        return ParticleTypes.f_123762_;
    }

    /** getInertia: motion kept per tick. */
    protected float m_6884_() {
        return 0.95F;
    }
}
