// Stand-in for Minecraft's TargetGoal: the base of the target goals the mod uses.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

/** A goal that chooses the mob's target; keeps it while it is attackable, in follow range and (if needed) seen. */
public abstract class TargetGoal extends Goal {
    /** The mob. */
    protected final Mob mob;
    /** Whether the target must stay in sight. */
    protected final boolean mustSee;
    private int unseenTicks;

    /** A target goal. */
    protected TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
    }

    /** The follow range (host). */
    protected double followDistance() { return mob.m_21133_(Attributes.f_22277_); }

    /** Whether the mob may take this target: attackable, not allied, in range, and seen when required (host). */
    protected boolean canTarget(LivingEntity target, boolean checkSight) {
        if (target == null || target == mob || !mob.m_6779_(target) || mob.m_7307_(target)) return false;
        if (mob.m_20280_(target) > followDistance() * followDistance()) return false;
        return !checkSight || mob.m_21574_().m_148306_(target);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity t = mob.m_5448_();
        if (t == null || !mob.m_6779_(t) || mob.m_7307_(t)) return false;
        if (mob.m_20280_(t) > followDistance() * followDistance()) return false;
        if (mustSee) {
            // Sixty unseen ticks is fixed here; the game's limit is set per goal.
            if (mob.m_21574_().m_148306_(t)) unseenTicks = 0;
            else if (++unseenTicks > 60) return false;
        }
        return true;
    }

    @Override public void m_8056_() { unseenTicks = 0; }

    @Override public void m_8041_() { mob.m_6710_(null); }
}
