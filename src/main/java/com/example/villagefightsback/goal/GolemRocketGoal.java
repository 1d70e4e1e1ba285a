package com.example.villagefightsback.goal;

import com.example.villagefightsback.CombatUtil;
import com.example.villagefightsback.EmeraldMobs;
import com.example.villagefightsback.Factions;
import com.example.villagefightsback.RocketEntity;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;

/**
 * Rocket goal for an Iron Golem. Fires at a hostile within {@link #SEE_RANGE},
 * with a {@link #ALLY_RADIUS} no-fire zone around the intended target. Close
 * targets get a wind-charge combo: launch up, fire at the apex.
 */
public class GolemRocketGoal extends Goal {

    private static final double SEE_RANGE = 30.0;
    private static final double MIN_RANGE = 8.0;
    private static final double ALLY_RADIUS = 5.0;
    private static final int ROCKET_COOLDOWN = 60;
    private static final int ALLY_SCAN_INTERVAL = 5;
    private static final int RETARGET_INTERVAL = 5;
    // Rise-phase params for the wind-charge combo.
    private static final double LAUNCH_VELOCITY = 1.05;
    // Cool-off window between combos. 5s.
    private static final int COMBO_COOLDOWN = 100;
    private static final int MAX_RISE_TICKS = 60;  // safety timeout if apex never reached
    private static final double ROCKET_SPEED = 2.5;
    // Brief windup so the player has a beat to read the Rocket before it flies.
    private static final int WINDUP_TICKS = 5;

    private final IronGolem golem;
    private int cooldown;
    private int windup;
    private int comboCooldown;             // per-golem cooldown on the combo
    private int allyScanTick = -1;
    private boolean allyClear;
    // Combo state: active while true, skip normal attack selection.
    private boolean rising;
    private boolean launchedAndRose;          // true once vY > 0.2 at least once
    private int riseTimer;

    public GolemRocketGoal(IronGolem golem) {
        this.golem = golem;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private void fireRocket(LivingEntity target) {
        RocketEntity.fire(golem, target);
    }

    private boolean isValidHostile(LivingEntity t) {
        if (t == null || !t.m_6084_()) return false;
        // Drop the target if it's out of range.
        if (golem.m_20280_(t) > SEE_RANGE * SEE_RANGE) return false;
        if (Factions.isEmerald(golem)) return EmeraldMobs.isHostileTarget(t);
        if (Factions.isInfected(golem)) {
            // Infected golems shoot anything that isn't infected.
            return !Factions.isInfected(t);
        }
        if (Factions.isSparedByVillage(t)) return false;
        return t instanceof Enemy
            || Factions.isInfected(t);
    }

    private boolean canFire(LivingEntity t) {
        if (!isValidHostile(t)) return false;
        double d2 = golem.m_20280_(t);
        if (d2 < MIN_RANGE * MIN_RANGE) return false;
        if (!golem.m_21574_().m_148306_(t)) return false;
        return noAllyNearTarget(t);
    }

    private boolean canCombo(LivingEntity t) {
        if (!isValidHostile(t)) return false;
        if (comboCooldown > 0) return false;
        if (!CombatUtil.windChargeAvailable()) return false;  // no charge = no combo
        // Only use the combo for targets inside MIN_RANGE.
        if (golem.m_20280_(t) >= MIN_RANGE * MIN_RANGE) return false;
        if (!golem.m_21574_().m_148306_(t)) return false;
        return noAllyNearTarget(t);
    }

    private boolean noAllyNearTarget(LivingEntity t) {
        // Infected golems don't care who they hit.
        if (Factions.isInfected(golem)) return true;
        int now = golem.f_19797_;
        if (allyScanTick < 0 || now - allyScanTick >= ALLY_SCAN_INTERVAL) {
            allyScanTick = now;
            AABB box = t.m_20191_().m_82400_(ALLY_RADIUS);
            // "Ally" = villager or iron golem.
            allyClear = golem.m_9236_().m_6443_(LivingEntity.class, box,
                e -> e != golem
                    && e.m_6084_()
                    && (e instanceof Villager
                        || e instanceof IronGolem))
                .isEmpty();
        }
        return allyClear;
    }

    @Override
    public boolean m_8036_() {
        if (rising) return true;
        LivingEntity cur = golem.m_5448_();
        if (!isValidHostile(cur)) {
            if (golem.f_19797_ % RETARGET_INTERVAL == 0) {
                LivingEntity found = CombatUtil.findNearestHostile(golem, SEE_RANGE);
                if (found != null) golem.m_6710_(found);
            }
            cur = golem.m_5448_();
        }
        return canFire(cur) || canCombo(cur);
    }

    @Override
    public boolean m_8045_() {
        if (rising) return true;
        LivingEntity t = golem.m_5448_();
        return canFire(t) || canCombo(t);
    }

    @Override
    public boolean m_183429_() { return true; }

    @Override
    public void m_8041_() {
        golem.m_21573_().m_26573_();
        rising = false;
        windup = 0;
    }

    @Override
    public void m_8037_() {
        if (cooldown > 0) cooldown--;
        if (comboCooldown > 0) comboCooldown--;

        if (rising) { tickRising(); return; }

        LivingEntity t = golem.m_5448_();
        if (t == null) return;

        golem.m_21563_().m_24960_(t, 30f, 30f);
        double d2 = golem.m_20280_(t);

        // Inside MIN_RANGE: start the wind-charge combo.
        if (d2 < MIN_RANGE * MIN_RANGE) {
            if (comboCooldown == 0) startCombo();
            return;
        }

        golem.m_21573_().m_26573_();

        // Fire cadence: wind up, then fire, then cool down.
        if (cooldown > 0) return;
        CombatUtil.aimAt(golem, t);
        if (windup == 0) {
            // Entity event 4: golem attack animation on clients.
            golem.m_9236_().m_7605_(golem, (byte) 4);
            windup = WINDUP_TICKS;
        } else if (--windup == 0) {
            fireRocket(t);
            cooldown = ROCKET_COOLDOWN;
        }
    }

    private void startCombo() {
        // Solo wind-charged combo: just throw down, no ally needed. canCombo
        // already gated on charge availability.
        CombatUtil.throwWindChargeDown(golem);
        golem.m_20334_(
            golem.m_20184_().f_82479_ * 0.2,
            LAUNCH_VELOCITY,
            golem.m_20184_().f_82481_ * 0.2);
        golem.f_19812_ = true;
        golem.f_19864_ = true;
        rising = true;
        launchedAndRose = false;
        riseTimer = 0;
        comboCooldown = COMBO_COOLDOWN;
    }

    private void tickRising() {
        riseTimer++;
        LivingEntity t = golem.m_5448_();

        // Keep facing target during flight so rockets (fired at apex) aim
        // correctly regardless of jump angle.
        if (t != null) golem.m_21563_().m_24960_(t, 30f, 30f);

        double vy = golem.m_20184_().f_82480_;
        if (!launchedAndRose && vy > 0.2) launchedAndRose = true;

        boolean apex = launchedAndRose && vy <= 0.0;
        if (apex || riseTimer > MAX_RISE_TICKS) {
            if (apex && t != null && isValidHostile(t)
                && golem.m_21574_().m_148306_(t)
                && noAllyNearTarget(t)) {
                CombatUtil.aimAt(golem, t);
                golem.m_9236_().m_7605_(golem, (byte) 4);
                fireRocket(t);
                cooldown = ROCKET_COOLDOWN;
            }
            rising = false;
        }
    }

}
