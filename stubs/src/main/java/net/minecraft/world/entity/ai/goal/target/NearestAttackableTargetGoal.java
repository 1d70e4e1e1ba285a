// Stand-in for Minecraft's NearestAttackableTargetGoal: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

/** Now and then (1 in randomInterval ticks) targets the nearest visible attackable entity of a class. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final int randomInterval;
    private final Predicate<LivingEntity> selector;
    private LivingEntity found;

    /** Targets entities of the class passing the selector (null = any). */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach,
                                       Predicate<LivingEntity> selector) {
        super(mob, mustSee);
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.selector = selector;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) return false;
        double r = followDistance(), best = Double.MAX_VALUE;
        found = null;
        for (T e : mob.m_9236_().m_6443_(targetType, mob.m_20191_().inflate(r, 4.0, r), e -> true)) {
            if ((selector != null && !selector.test(e)) || !canTarget(e, true)) continue;
            double d = mob.m_20280_(e);
            if (d < best) { best = d; found = e; }
        }
        return found != null;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(found);
        super.m_8056_();
    }
}
