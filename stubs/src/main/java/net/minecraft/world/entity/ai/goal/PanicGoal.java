// Stand-in for Minecraft's PanicGoal: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

/** Runs to a random nearby place when recently hurt or burning. */
public class PanicGoal extends Goal {
    /** The panicking mob. */
    protected final PathfinderMob mob;
    private final double speed;
    private Vec3 wanted;

    /** A panic at a speed. */
    public PanicGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (mob.m_21188_() == null && !mob.m_6060_()) return false;
        wanted = DefaultRandomPos.getPos(mob, 5, 4);
        return wanted != null;
    }

    @Override public void m_8056_() { mob.m_21573_().m_26519_(wanted.f_82479_, wanted.f_82480_, wanted.f_82481_, speed); }

    @Override public boolean m_8045_() { return !mob.m_21573_().m_26571_(); }
}
