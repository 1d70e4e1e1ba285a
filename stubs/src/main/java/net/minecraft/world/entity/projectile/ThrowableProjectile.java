// Stand-in for Minecraft's ThrowableProjectile: only what The Village Fights Back calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/** A thrown projectile: flies by its motion with drag 0.99 and gravity (getGravity, 0.03), hitting what it meets. */
public abstract class ThrowableProjectile extends Projectile {

    /** A throwable of a type in a level. */
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) {
        super(type, level);
    }

    /** A throwable thrown by a shooter, starting just below its eyes. */
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
    }

    /** tick: moves one step, hits the first block or entity on the way, then drag and gravity. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_213877_()) return;
        HitResult hit = standinStep();
        if (m_213877_()) return;
        if (hit != null && hit.m_6662_() == HitResult.Type.BLOCK) m_20334_(0.0, 0.0, 0.0);
        m_20256_(m_20184_().m_82490_(0.99).m_82520_(0.0, -m_7139_(), 0.0));
    }

    /** getGravity: downward pull per tick. */
    protected float m_7139_() {
        return 0.03F;
    }
}
