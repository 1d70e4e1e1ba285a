// Stand-in for Minecraft's RandomStrollGoal: the base of WaterAvoidingRandomStrollGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

/** Now and then (1 in interval ticks) walks to a random nearby place. */
public class RandomStrollGoal extends Goal {
    /** mob. */
    protected final PathfinderMob f_25725_;
    private final double speed;
    private final int interval;
    private Vec3 wanted;

    /** A stroll at a speed, every 120 ticks on average. */
    public RandomStrollGoal(PathfinderMob mob, double speed) { this(mob, speed, 120); }

    /** A stroll at a speed, every interval ticks on average. */
    public RandomStrollGoal(PathfinderMob mob, double speed, int interval) {
        this.f_25725_ = mob;
        this.speed = speed;
        this.interval = interval;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Unlike the game's goal, mobs idle 100 ticks or more may still stroll here.
        if (f_25725_.m_217043_().m_188503_(interval) != 0) return false;
        wanted = m_7037_();
        return wanted != null;
    }

    @Override public boolean m_8045_() { return !f_25725_.m_21573_().m_26571_(); }

    @Override
    public void m_8056_() { f_25725_.m_21573_().m_26519_(wanted.f_82479_, wanted.f_82480_, wanted.f_82481_, speed); }

    @Override public void m_8041_() { f_25725_.m_21573_().m_26573_(); }

    /** getPosition: where to stroll to, or null. */
    protected Vec3 m_7037_() { return DefaultRandomPos.getPos(f_25725_, 10, 7); }
}
