/*
 * Melee axe combat for a villager, run as a Goal that claims movement and looking. m_8036_ picks a
 * target every fifth tick: the aggro player from VillageEvents when alive, within 24 blocks and
 * passing the m_21574_ check, otherwise the nearest such hostile or infected entity. A target past
 * the home wall is dropped. m_8037_ clears brain memories, chases through NavThrottle and strikes
 * for AXE_DAMAGE once the bounding boxes are within REACH and the cooldown has run out. m_8041_
 * clears the target and stops navigation.
 */
package com.example.villagefightsback.goal;

import com.example.villagefightsback.Factions;
import com.example.villagefightsback.ModProfiler;
import com.example.villagefightsback.NavThrottle;
import com.example.villagefightsback.VillageEvents;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

/** Melee combat with the axe against the aggro player or a nearby hostile. */
public class AxeCombatGoal extends Goal {
    /**
     * Used squared (576) against m_20280_ results, so no square root is taken.
     */
    private static final double SEE_RANGE = 24.0;
    /**
     * Measured between box edges, not centres, so large mobs can be hit from farther away.
     */
    private static final double REACH =
        1.2;
    private static final float AXE_DAMAGE = 10.0F;
    /**
     * Counted down once per m_8037_ call, so hits land every 20 calls while in reach.
     */
    private static final int ATTACK_COOLDOWN = 20;
    private static final int RETARGET_INTERVAL = 5;
    private final Villager villager;
    private LivingEntity target;
    /**
     * Never reset in m_8041_, so leftover cooldown carries into the next run.
     */
    private int attackCooldown;

    public AxeCombatGoal(Villager villager) {
        this.villager = villager;
        
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    /**
     * The player who aggro'd us gets first claim on the swing. Otherwise we
     * fall back to the nearest hostile within sight.
     */
    private LivingEntity acquireTarget() {
        Player aggro = VillageEvents.getAggroPlayer(villager);
        // The aggro player wins even over a closer hostile; if the player fails the range checks,
        // hostiles are used.
        if (aggro != null && inRange(aggro)) return aggro;
        return findHostile();
    }

    private boolean inRange(LivingEntity t) {
        // A null target fails here, which also ends m_8045_ after the target is cleared.
        if (t == null || !t.m_6084_()) return false;
        if (villager.m_20280_(t) > SEE_RANGE * SEE_RANGE) return false;
        return villager.m_21574_().m_148306_(t);
    }

    private LivingEntity findHostile() {
        AABB box = villager.m_20191_().m_82400_(SEE_RANGE);
        // The filter already enforces range and the m_21574_ check; creepers and spared entities
        // are excluded even when hostile.
        List<LivingEntity> candidates = villager.m_9236_().m_6443_(LivingEntity.class, box,
                e -> (e instanceof Enemy
                      || Factions.isInfected(e))
                  && !Factions.isSparedByVillage(e)
                  && !(e instanceof Creeper)
                  && e.m_6084_() && e != villager
                  && villager.m_20280_(e) <= SEE_RANGE * SEE_RANGE
                  && villager.m_21574_().m_148306_(e));
        LivingEntity nearest = null;
        double best = Double.MAX_VALUE;
        // Strict less-than keeps the first candidate on equal distances.
        for (LivingEntity e : candidates) {
            double d = villager.m_20280_(e);
            if (d < best) { best = d; nearest = e; }
        }
        return nearest;
    }

    @Override
    public boolean m_8036_() {
        // Target selection runs only every RETARGET_INTERVAL ticks.
        if (villager.f_19797_ % RETARGET_INTERVAL != 0) return false; 
        
        long started = ModProfiler.now();
        try {
            target = acquireTarget();
            // A target past the wall is discarded outright rather than replaced with the next
            // candidate.
            if (com.example.villagefightsback.VillageEvents.beyondHomeWall(villager, target)) target = null;
            return target != null;
        } finally {
            // The finally block records elapsed time even if acquisition throws.
            ModProfiler.add("ai.axe", started);
        }
    }

    @Override public boolean m_8045_() {
        return inRange(target)
            && !VillageEvents.beyondHomeWall(villager, target)
            && (!(target instanceof Player) || target == VillageEvents.getAggroPlayer(villager));
    }

    @Override public boolean m_183429_() { return true; }

    @Override public void m_8056_() { VillageEvents.restoreDefenderWeapon(villager);  }

    @Override public void m_8041_() {
        villager.m_6710_(null);
        target = null;
        villager.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity t = target;
        if (t == null) return;
        Brain<?> brain = this.villager.m_6274_();
        
        // Clear stale related memories so the brain doesn't pull the villager elsewhere.
        brain.m_21936_(MemoryModuleType.f_26370_);
        brain.m_21936_(MemoryModuleType.f_26381_);
        brain.m_21936_(MemoryModuleType.f_26382_);
        brain.m_21936_(MemoryModuleType.f_26323_);
        
        // Re-set on every call so other behaviour cannot leave the villager aimed elsewhere.
        villager.m_6710_(t);
        villager.m_21563_().m_24960_(t, 30.0F, 30.0F);
        
        // Move toward the target.
        NavThrottle.follow(villager, t, 1.15);
        if (attackCooldown > 0) attackCooldown--;
        
        // The decrement comes first, so the 20th call after a hit can swing again.
        if (inMeleeReach(t) && attackCooldown <= 0) {
            villager.m_6674_(InteractionHand.MAIN_HAND);
            t.m_6469_(villager.m_9236_().m_269111_().m_269333_(villager), AXE_DAMAGE);
            attackCooldown = ATTACK_COOLDOWN;
        }
    }

    /** Melee check on the gap between the two bounding boxes. */
    private boolean inMeleeReach(LivingEntity t) {
        AABB me = villager.m_20191_();
        AABB other = t.m_20191_();
        // The per-axis gap is 0 when the boxes overlap. Example: minX 0, maxX 0.6 versus minX 1.5,
        // maxX 2.1 gives dx = 0.9. With dy = dz = 0, 0.81 ≤ 1.44, so the target is in reach.
        double dx = Math.max(0.0, Math.max(me.f_82288_ - other.f_82291_, other.f_82288_ - me.f_82291_));
        double dy = Math.max(0.0, Math.max(me.f_82289_ - other.f_82292_, other.f_82289_ - me.f_82292_));
        double dz = Math.max(0.0, Math.max(me.f_82290_ - other.f_82293_, other.f_82290_ - me.f_82293_));
        return dx * dx + dy * dy + dz * dz <= REACH * REACH;
    }
}
