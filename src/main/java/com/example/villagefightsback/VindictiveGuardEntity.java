/*
 * Defines a guard built on the zombie villager. It starts from the zombie attribute set with five
 * values overridden and runs StageThreeGuardGoal. It targets whoever hurt it, then players and
 * mobs that Factions does not count as infected. On spawn it skips vanilla default gear and takes
 * armor from GuardWeapons, and it ignores fire.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.goal.StageThreeGuardGoal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class VindictiveGuardEntity extends ZombieVillager {

    public VindictiveGuardEntity(EntityType<? extends ZombieVillager> type, Level level) {
        super(type, level);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder m_34328_() {
        // Starting from the zombie set means every attribute not overridden here keeps its zombie
        // value.
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22277_, 40.0D)
                .m_22268_(Attributes.f_22278_, 0.4D);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers take precedence, so floating outranks the guard goal, and looking around
        // at 8 runs only when nothing above it holds the same controls.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new StageThreeGuardGoal(this));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));

        // Targets attackers, then any player or mob that is not infected
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, new Class[0]));
        // Requires line of sight but not a reachable path. The predicate drops the guard itself,
        // infected entities, and living entities that are neither players nor mobs, such as armor
        // stands.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, 10, true, false,
                e -> e != this && !Factions.isInfected(e) && (e instanceof Player || e instanceof Mob)));
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor lvl, DifficultyInstance diff,
                               MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
        SpawnGroupData r = super.m_6518_(lvl, diff, reason, data, tag);
        // Equipping after the parent setup means nothing the parent spawn logic puts on can
        // replace this armor.
        GuardWeapons.equipEmeraldArmor(this);
        return r;
    }

    @Override
    protected boolean m_5884_() { return false; }

    // No vanilla default equipment; armor comes from GuardWeapons on spawn
    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {}

    public boolean m_34330_() { return false; }

    @Override
    public boolean m_5825_() { return true; } // Fire immune

    @Override
    public void m_20254_(int seconds) {} // cannot be set on fire
}
