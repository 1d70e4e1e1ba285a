package com.example.villagefightsback;

import com.example.villagefightsback.goal.ScoutRoamGoal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.PanicGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;

/**
 * The faction rules in one place. Every Emerald override-mob uses the same targeting goal and
 * the same allegiances.
 */
public final class EmeraldMobs {

    private EmeraldMobs() {}

    /**
     * The one targeting rule for every Emerald override-mob.
     * Hostile: any living entity that is not Emerald, Village, infected or a horse, wolf or cat.
     * Players only when the config allows it, they are neither creative nor spectator, and they
     * carry Enemy of the Village.
     */
    public static boolean isHostileTarget(LivingEntity target) {
        if (target == null || !target.m_6084_()) return false;
        if (Factions.isEmerald(target)) return false;
        if (Factions.isVillage(target)) return false;
        if (Factions.isInfected(target)) return false;
        if (target instanceof Player p) {
            return Config.emeraldMobsHostileToPlayer()
                    && !p.m_7500_() && !p.m_5833_()
                    && p.m_21023_(ModEffects.ENEMY_OF_THE_VILLAGE.get());
        }
        if (isPlayerCompanion(target)) return false;
        return true;
    }

    /** Horses, wolves and cats, which Emerald mobs never target. */
    public static boolean isPlayerCompanion(LivingEntity e) {
        return e instanceof AbstractHorse || e instanceof Wolf || e instanceof Cat;
    }

    /**
     * Replaces all target goals with the faction targeting; pathfinding mobs also retaliate when hurt.
     * Passive units trade panicking for melee and get attack damage from their max health.
     */
    public static void addEmeraldGoals(Mob mob, boolean passive) {
        mob.f_21346_.m_262460_(g -> true);
        mob.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(
                mob, LivingEntity.class, 10, true, false, EmeraldMobs::isHostileTarget));
        if (mob instanceof PathfinderMob pm) {
            pm.f_21346_.m_25352_(1, new HurtByTargetGoal(pm));
            if (passive) {
                // Strike back instead of fleeing
                pm.f_21345_.m_262460_(g -> g instanceof PanicGoal);
                pm.f_21345_.m_25352_(1, new MeleeAttackGoal(pm, 1.25, true));
            }
        }
        if (passive) {
            AttributeInstance atk = mob.m_21051_(Attributes.f_22281_);
            if (atk != null) {
                atk.m_22100_(passiveAttackDamage(mob.m_21233_()));
            }
        }
    }

    /** Half the max health, at least 1. */
    public static double passiveAttackDamage(double maxHealth) {
        return Math.max(1.0, maxHealth * 0.5);
    }

    /** Explorer task: low-priority roaming. */
    public static void addExplorer(PathfinderMob mob) {
        mob.f_21345_.m_25352_(6, new ScoutRoamGoal(mob, 1.2));
    }
}
