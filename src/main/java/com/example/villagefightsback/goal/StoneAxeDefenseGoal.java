/*
 * Makes a villager pick a target within 16 blocks that passes the m_21574_() check, chase it, and
 * hit it for 5 damage at most every 20 ticks once within about 2 blocks. A player from
 * VillageEvents.getAggroPlayer takes priority; otherwise the nearest enemy or infected entity is
 * chosen. Targeting is attempted only on ticks where f_19797_ is divisible by 5. The goal keeps
 * running while the target stays in range and on the home side of the wall line. A player target
 * is dropped once it is no longer the aggro player.
 */
package com.example.villagefightsback.goal;

import com.example.villagefightsback.Factions;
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

public class StoneAxeDefenseGoal extends Goal {

    private static final double SEE_RANGE = 16.0;
    private static final double REACH_SQR = 4.0; // ~2 blocks
    private static final float AXE_DAMAGE = 5.0f;
    private static final int ATTACK_COOLDOWN = 20;
    private static final int RETARGET_INTERVAL = 5;

    private final Villager villager;
    private LivingEntity target;
    /**
     * Starts at 0, so the first hit in reach is immediate; it is not reset when the goal ends, so
     * a leftover count carries into the next engagement.
     */
    private int attackCooldown;

    public StoneAxeDefenseGoal(Villager villager) {
        this.villager = villager;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private LivingEntity acquireTarget() {
        Player aggro = VillageEvents.getAggroPlayer(villager);
        // An aggro player that is out of range falls through to the mob search instead of blocking
        // it.
        if (aggro != null && inRange(aggro)) return aggro;
        return findTarget();
    }

    private boolean inRange(LivingEntity t) {
        return t != null && t.m_6084_()
                && villager.m_20280_(t) <= SEE_RANGE * SEE_RANGE
                && villager.m_21574_().m_148306_(t);
    }

    private LivingEntity findTarget() {
        AABB box = villager.m_20191_().m_82400_(SEE_RANGE);
        // The box query covers a cube reaching 16 blocks each way. The predicate trims this to a
        // sphere by squared distance and drops creepers, spared entities and the villager itself.
        List<LivingEntity> candidates = villager.m_9236_().m_6443_(
                LivingEntity.class, box,
                entity -> (entity instanceof Enemy || Factions.isInfected(entity))
                        && !Factions.isSparedByVillage(entity)
                        && !(entity instanceof Creeper)
                        && entity.m_6084_()
                        && entity != villager
                        && villager.m_20280_(entity) <= SEE_RANGE * SEE_RANGE
                        && villager.m_21574_().m_148306_(entity)
        );
        LivingEntity nearest = null;
        double best = Double.MAX_VALUE;
        // Keeps the smallest squared distance; on a tie the earlier list entry wins.
        for (LivingEntity e : candidates) {
            double d = villager.m_20280_(e);
            if (d < best) { best = d; nearest = e; }
        }
        return nearest;
    }

    @Override
    public boolean m_8036_() {
        // On tick 12, for example, this returns false without any search.
        if (villager.f_19797_ % RETARGET_INTERVAL != 0) return false;
        target = acquireTarget();
        // Armed retaliation never leaves the home side of the wall line.
        if (VillageEvents.beyondHomeWall(villager, target)) target = null;
        return target != null;
    }

    @Override
    public boolean m_8045_() {
        // inRange also handles a null target, so a cleared target ends the goal.
        return inRange(target) && !VillageEvents.beyondHomeWall(villager, target)
                && (!(target instanceof Player) || target == VillageEvents.getAggroPlayer(villager));
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public void m_8056_() {
        VillageEvents.restoreDefenderWeapon(villager);
    }

    @Override
    public void m_8041_() {
        // Clears both target fields and calls m_26573_ on the navigation, so the chase stops once
        // the goal ends.
        villager.m_6710_(null);
        target = null;
        villager.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        final LivingEntity t = target;
        // target may be null after m_8041_ ran.
        if (t == null) return;

        // Clear brain memories so the villager brain doesn't fight us for the look/move controls
        Brain<?> brain = villager.m_6274_();
        brain.m_21936_(MemoryModuleType.f_26370_);
        brain.m_21936_(MemoryModuleType.f_26381_);
        brain.m_21936_(MemoryModuleType.f_26382_);
        brain.m_21936_(MemoryModuleType.f_26323_);

        villager.m_6710_(t);
        villager.m_21563_().m_24960_(t, 30.0f, 30.0f);

        // Chases at speed 1.1 via NavThrottle every tick, including ticks where a hit lands.
        NavThrottle.follow(villager, t, 1.1);

        // The decrement happens before the reach test, so after a hit sets 20 the next hit can
        // land exactly 20 ticks later.
        if (attackCooldown > 0) attackCooldown--;
        if (villager.m_20280_(t) <= REACH_SQR && attackCooldown <= 0) {
            villager.m_6674_(InteractionHand.MAIN_HAND);
            // Deals AXE_DAMAGE through a damage source built with the villager as argument.
            t.m_6469_(villager.m_9236_().m_269111_().m_269333_(villager), AXE_DAMAGE);
            attackCooldown = ATTACK_COOLDOWN;
        }
    }
}
