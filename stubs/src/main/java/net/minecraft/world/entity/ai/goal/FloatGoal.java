// Stand-in for Minecraft's FloatGoal: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** Swims up while in water. */
public class FloatGoal extends Goal {
    private final Mob mob;

    /** A float goal for the mob. */
    public FloatGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.JUMP));
    }

    @Override public boolean m_8036_() { return mob.m_20069_(); }

    @Override public boolean m_183429_() { return true; }

    /** Rises most ticks. */
    @Override
    public void m_8037_() {
        if (mob.m_217043_().m_188501_() < 0.8F) {
            Vec3 dm = mob.m_20184_();
            mob.m_20334_(dm.f_82479_, Math.max(dm.f_82480_, 0.12), dm.f_82481_);
        }
    }
}
