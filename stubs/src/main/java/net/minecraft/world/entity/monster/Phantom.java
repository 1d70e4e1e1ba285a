// Stand-in for Minecraft's Phantom: only what The Village Fights Back calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A phantom: flies without gravity, circles its spawn point and swoops at its target, biting on contact. */
public class Phantom extends Mob implements Enemy {
    private Vec3 anchor;
    private int attackCooldown;

    /** A phantom of a type in a level. */
    public Phantom(EntityType<? extends Phantom> type, Level level) {
        super(type, level);
        m_20242_(true);
    }

    /** registerGoals: hunts players. */
    @Override
    protected void m_8099_() {
        f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, null));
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

    /** customServerAiStep: swoops toward the target (biting when touching it, then climbing away), else circles. */
    @Override
    protected void m_8024_() {
        if (anchor == null) anchor = m_20182_();
        if (attackCooldown > 0) attackCooldown--;
        LivingEntity target = m_5448_();
        Vec3 goal;
        if (target != null && target.m_6084_() && attackCooldown <= 20) {
            goal = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
            if (attackCooldown == 0 && m_20191_().m_82400_(0.2).intersects(target.m_20191_())) {
                m_7327_(target);
                attackCooldown = 40;
            }
        } else {
            double a = f_19797_ * 0.05;
            Vec3 centre = target != null && target.m_6084_() ? target.m_20182_().m_82520_(0.0, 12.0, 0.0) : anchor;
            goal = centre.m_82520_(Math.cos(a) * 10.0, 0.0, Math.sin(a) * 10.0);
        }
        Vec3 dir = goal.m_82546_(m_20182_());
        double len = dir.m_82553_();
        if (len > 1.0E-4) m_20256_(dir.m_82490_(Math.min(len, 0.4) / len));
        Vec3 v = m_20184_();
        m_146922_((float) Math.toDegrees(Math.atan2(-v.f_82479_, v.f_82481_)));
    }
}
