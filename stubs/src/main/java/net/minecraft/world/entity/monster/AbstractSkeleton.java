// Stand-in for Minecraft's AbstractSkeleton: only what The Village Fights Back calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

/** A skeleton: shoots arrows at its target from range, burns in daylight. */
public abstract class AbstractSkeleton extends Monster implements RangedAttackMob {

    /** A skeleton of a type in a level. */
    protected AbstractSkeleton(EntityType<? extends AbstractSkeleton> type, Level level) {
        super(type, level);
    }

    /** createAttributes. */
    public static AttributeSupplier.Builder m_32166_() {
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25);
    }

    /** registerGoals: the hostile set with a bow attack every 20 ticks within 15 blocks. */
    @Override
    protected void m_8099_() {
        standinHostileGoals(1.0, new StandinRangedAttackGoal(this, 1.0, 20, 15.0F));
    }

    /** performRangedAttack: shoots an arrow at the target. */
    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        Arrow arrow = new Arrow(m_9236_(), this);
        double dx = target.m_20185_() - m_20185_();
        double dy = target.m_20227_(0.3333) - arrow.m_20186_();
        double dz = target.m_20189_() - m_20189_();
        arrow.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6F, 6.0F);
        m_9236_().m_7967_(arrow);
    }

    /** aiStep: burns in daylight (isSunBurnTick), then the mob's step. */
    @Override
    public void m_8107_() {
        if (m_6084_() && m_21527_()) m_20254_(8);
        super.m_8107_();
    }

    /** isSunBurnTick: in daylight under open sky. */
    @Override
    protected boolean m_21527_() {
        return Monster.standinInSunlight(this);
    }
}
