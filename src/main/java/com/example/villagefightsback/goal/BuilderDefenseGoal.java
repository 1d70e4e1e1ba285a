package com.example.villagefightsback.goal;

import com.example.villagefightsback.BuilderRole;
import com.example.villagefightsback.Factions;
import com.example.villagefightsback.NavThrottle;
import com.example.villagefightsback.VillageEvents;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;

/**
 * Close-quarters self-defense for builder villagers. Fires only when a hostile
 * is within 3 blocks of the villager and strikes it for 8 damage (4 hearts);
 * the villager stands down once the attacker is more than 4 blocks away.
 */
public class BuilderDefenseGoal extends Goal {
    private static final double ENGAGE_RADIUS = 3.0;
    private static final double LEAVE_RADIUS = 4.0;
    private static final double REACH_SQR = 4.0; // 2 blocks
    private static final float DAMAGE = 8.0F;    // 4 hearts
    private static final int ATTACK_COOLDOWN = 16;
    // Throttle the 3-block scan — it's a full entity query per builder.
    private static final int SCAN_INTERVAL = 4;

    private final Villager villager;
    private LivingEntity target;
    private int attackCooldown;

    public BuilderDefenseGoal(Villager villager) {
        this.villager = villager;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override public boolean m_8036_() {
        if (!BuilderRole.isBuilder(villager)) return false;
        // Throttled scan with a short engage radius.
        // canUse runs only every other tick, so the throttle window is two ticks wide
        if (villager.f_19797_ % SCAN_INTERVAL > 1) return false;
        target = nearestEnemy(ENGAGE_RADIUS);
        return target != null;
    }

    @Override public boolean m_8045_() {
        // Hysteresis: engage within 3, only stand down once the attacker is 4 away —
        // no oscillation at the boundary.
        return BuilderRole.isBuilder(villager) && target != null && target.m_6084_()
            && villager.m_20280_(target) <= LEAVE_RADIUS * LEAVE_RADIUS;
    }

    @Override public boolean m_183429_() { return true; }

    @Override public void m_8056_() {
        VillageEvents.restoreDefenderWeapon(villager);
        villager.m_6710_(target);
    }

    @Override public void m_8041_() {
        villager.m_6710_(null);
        target = null;
        villager.m_21573_().m_26573_();
    }

    @Override public void m_8037_() {
        LivingEntity t = target;
        if (t == null) return;
        // Clear stale memories so other behaviours can't fight this one.
        Brain<?> brain = villager.m_6274_();
        brain.m_21936_(MemoryModuleType.f_26370_);
        brain.m_21936_(MemoryModuleType.f_26381_);
        brain.m_21936_(MemoryModuleType.f_26323_);
        villager.m_6710_(t);
        villager.m_21563_().m_24960_(t, 30.0F, 30.0F);
        NavThrottle.follow(villager, t, 1.2);
        if (attackCooldown > 0) attackCooldown--;
        if (villager.m_20280_(t) <= REACH_SQR && attackCooldown <= 0) {
            villager.m_6674_(InteractionHand.MAIN_HAND);
            t.m_6469_(villager.m_9236_().m_269111_().m_269333_(villager), DAMAGE);
            attackCooldown = ATTACK_COOLDOWN;
        }
    }

    private LivingEntity nearestEnemy(double radius) {
        AABB box = villager.m_20191_().m_82400_(radius);
        LivingEntity nearest = null;
        double best = radius * radius;
        for (LivingEntity e : villager.m_9236_().m_6443_(LivingEntity.class, box,
                x -> (x instanceof Enemy
                      || Factions.isInfected(x))
                  && !Factions.isSparedByVillage(x)
                  && !(x instanceof Creeper) // skipped, as in the axe goal
                  && x.m_6084_() && x != villager)) {
            double d = villager.m_20280_(e);
            if (d <= best) { best = d; nearest = e; }
        }
        return nearest;
    }
}
