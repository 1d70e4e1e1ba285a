/*
 * A golem that keeps its parent's goals, adds targeting of its attackers and of players or mobs
 * that Factions does not report as infected, and ignores fire.
 */
package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class VindictiveGigachadEntity extends GigachadGolemEntity {

    public VindictiveGigachadEntity(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
        this.m_21530_();
    }

    @Override
    protected void m_8099_() {
        // Inherit parent goals
        super.m_8099_();
        // Vindictive targets: attackers, then any player or mob that is not infected
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
        // The filter skips this entity itself and anything Factions.isInfected accepts, and keeps
        // only players and mobs; 10 is the random check interval and true requires line of sight.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
                e -> e != this && !Factions.isInfected(e) && (e instanceof Player || e instanceof Mob)));
    }

    @Override
    public boolean m_5825_() { return true; } // Fire immune

    /**
     * The empty body drops the given seconds, so calls have no effect on this entity.
     */
    @Override
    public void m_20254_(int seconds) {} // cannot be set on fire
}
