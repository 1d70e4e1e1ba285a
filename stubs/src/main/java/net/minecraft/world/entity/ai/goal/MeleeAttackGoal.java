// Stand-in for Minecraft's MeleeAttackGoal: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

/** Walks to the mob's target and hits it when in reach, once a second. */
public class MeleeAttackGoal extends Goal {
    /** The attacking mob. */
    protected final PathfinderMob mob;
    private final double speed;
    private final boolean followEvenIfNotSeen;
    private int repathIn, attackIn;

    /** A melee attack at a speed; optionally keeps following an unseen target. */
    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followEvenIfNotSeen) {
        this.mob = mob;
        this.speed = speed;
        this.followEvenIfNotSeen = followEvenIfNotSeen;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity t = mob.m_5448_();
        // Unlike the game's goal, which also limits its start check to about once a second and
        // needs a path to the target or the target in reach, this stub only asks for a live
        // target.
        return t != null && t.m_6084_();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = mob.m_5448_();
        if (t == null || !t.m_6084_()) return false;
        if (t instanceof Player p && (p.m_5833_() || p.m_7500_())) return false;
        return followEvenIfNotSeen || !mob.m_21573_().m_26571_() || mob.m_21574_().m_148306_(t);
    }

    @Override
    public void m_8056_() {
        mob.m_21573_().m_5624_(mob.m_5448_(), speed);
        repathIn = 0;
        attackIn = 0;
    }

    @Override
    public void m_8041_() {
        LivingEntity t = mob.m_5448_();
        if (t instanceof Player p && (p.m_5833_() || p.m_7500_())) mob.m_6710_(null);
        mob.m_21573_().m_26573_();
    }

    @Override public boolean m_183429_() { return true; }

    @Override
    public void m_8037_() {
        LivingEntity t = mob.m_5448_();
        if (t == null) return;
        mob.m_21563_().m_24960_(t, 30.0F, 30.0F);
        double d = mob.m_20280_(t);
        if (--repathIn <= 0 && (followEvenIfNotSeen || mob.m_21574_().m_148306_(t))) {
            repathIn = 4 + mob.m_217043_().m_188503_(7) + (d > 1024 ? 10 : d > 256 ? 5 : 0);
            mob.m_21573_().m_5624_(t, speed);
        }
        attackIn = Math.max(attackIn - 1, 0);
        double reach = mob.getBbWidth() * 2.0F * mob.getBbWidth() * 2.0F + t.getBbWidth();
        if (d <= reach && attackIn <= 0) {
            attackIn = 20;
            mob.m_6674_(InteractionHand.MAIN_HAND);
            mob.m_7327_(t);
        }
    }
}
