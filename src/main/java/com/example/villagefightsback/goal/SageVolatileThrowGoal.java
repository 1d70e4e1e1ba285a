/*
 * Picks the nearest hostile mob that passes isValidTarget, throws one volatile potion at it and
 * then waits out a cooldown. m_8036_ counts the cooldown down, scans only in a short throttle
 * window and stores the chosen mob in the target field. m_8056_ reads that field to aim and throw,
 * then resets the cooldown. m_8045_ always returns false, so each throw is a single start with no
 * ticking phase.
 */
package com.example.villagefightsback.goal;

import com.example.villagefightsback.Factions;
import com.example.villagefightsback.VolatileLimboPotionEntity;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Sage path: throws a {@link VolatileLimboPotionEntity} at the nearest visible hostile with more
 * than {@link #MIN_HEALTH} max health (never villagers, iron golems, players or mobs the village
 * spares), then waits out a cooldown.
 */
public class SageVolatileThrowGoal extends Goal {

    private static final double RANGE = 12.0;
    private static final double MIN_HEALTH = 20.0;
    private static final int COOLDOWN = 1200; // 60 seconds
    private static final int RESCAN_INTERVAL = 20;

    private final Villager sage;
    private int cooldown;
    private LivingEntity target;

    public SageVolatileThrowGoal(Villager sage) {
        this.sage = sage;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    private boolean isValidTarget(LivingEntity t) {
        if (t == null || !t.m_6084_()) return false;
        if (!(t instanceof Enemy)) return false;
        if (t instanceof Villager || t instanceof IronGolem || t instanceof Player) return false;
        // skip mobs the village spares
        if (Factions.isSparedByVillage(t)) return false;
        // only mobs with more max health than MIN_HEALTH
        if (t.m_21233_() <= MIN_HEALTH) return false;
        // The search box grown by RANGE is a cube whose corners lie farther than 12 blocks away,
        // so this squared-distance test trims candidates to a true sphere of radius 12.
        if (sage.m_20280_(t) > RANGE * RANGE) return false;
        return sage.m_21574_().m_148306_(t);
    }

    private LivingEntity findTarget() {
        AABB box = sage.m_20191_().m_82400_(RANGE);
        LivingEntity best = null;
        double bestD = Double.MAX_VALUE;
        // The predicate filters entities during the query, so the loop below only has to compare
        // distances among targets that are already valid.
        List<LivingEntity> list = sage.m_9236_().m_6443_(LivingEntity.class, box,
                this::isValidTarget);
        for (LivingEntity e : list) {
            double d = sage.m_20280_(e);
            if (d < bestD) { bestD = d; best = e; }
        }
        return best;
    }

    @Override
    public boolean m_8036_() {
        // The cooldown drops only when this check is polled, so it runs down only while the
        // scheduler keeps calling it.
        if (cooldown > 0) { cooldown--; return false; }
        // With an interval of 20, only remainders 0 and 1 pass, so two ticks out of every twenty
        // can trigger a scan.
        if (sage.f_19797_ % RESCAN_INTERVAL > 1) return false; // two ticks: goals are checked every other tick
        target = findTarget();
        return target != null;
    }

    @Override
    public boolean m_8045_() {
        return false;
    }

    @Override
    public void m_8056_() {
        if (target == null) return;
        sage.m_21563_().m_24960_(target, 30.0F, 30.0F);
        throwVolatilePotion(target);
        cooldown = COOLDOWN;
    }

    private void throwVolatilePotion(LivingEntity t) {
        Vec3 v = t.m_20184_();
        // Adds one tick of the target's velocity on X and Z to lead a moving mob; the height
        // offset aims 1.1 below the target's eyes, measured from the sage's feet.
        double dx = t.m_20185_() + v.f_82479_ - sage.m_20185_();
        double dy = t.m_20188_() - 1.1 - sage.m_20186_();
        double dz = t.m_20189_() + v.f_82481_ - sage.m_20189_();
        double dh = Math.sqrt(dx * dx + dz * dz);

        VolatileLimboPotionEntity pot = new VolatileLimboPotionEntity(sage.m_9236_(), sage);
        pot.m_146926_(pot.m_146909_() - 20.0F);
        // Raises the aim by a fifth of the horizontal distance to arc the throw; for example, at
        // dh = 10 the vertical component grows by 2.
        pot.m_6686_(dx, dy + dh * 0.2, dz, 0.75F, 8.0F);
        if (!sage.m_20067_()) {
            sage.m_9236_().m_6263_(null, sage.m_20185_(), sage.m_20186_(), sage.m_20189_(),
                    SoundEvents.f_12553_, SoundSource.NEUTRAL, 1.0f,
                    0.8f + sage.m_217043_().m_188501_() * 0.4f);
        }
        sage.m_9236_().m_7967_(pot);
    }
}
