// Stand-in for Minecraft's Monster: only what The Village Fights Back calls.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A hostile pathfinding mob. */
public abstract class Monster extends PathfinderMob implements Enemy {

    /** A monster of a type in a level. */
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /** createMonsterAttributes: mob attributes plus attack damage. */
    public static AttributeSupplier.Builder m_33035_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22281_, 2.0);
    }

    /**
     * Host: the plain hostile goal set: float, attack (melee at speed, or the given attack goal), stroll, look;
     * retaliate, then hunt players, villagers and golems.
     */
    protected void standinHostileGoals(double speed, Goal attack) {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(2, attack != null ? attack : new MeleeAttackGoal(this, speed, false));
        f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.0));
        f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, null));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Villager.class, 10, false, false, null));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, 10, true, false, null));
    }

    /** Host: whether a mob stands in daylight under open sky (for isSunBurnTick). */
    static boolean standinInSunlight(Mob mob) {
        if (!(mob.m_9236_() instanceof ServerLevel sl) || mob.m_20069_()) return false;
        long time = sl.m_46468_() % 24000L;
        return time < 12000L && sl.m_45527_(BlockPos.m_274561_(mob.m_20185_(), mob.m_20188_(), mob.m_20189_()));
    }

    /** Host: a plain ranged attack: walks into range of its target, faces it and calls performRangedAttack every interval. */
    protected static class StandinRangedAttackGoal extends Goal {
        private final PathfinderMob mob;
        private final double speed;
        private final int interval;
        private final float range;
        private int cooldown;

        /** A ranged attack for a mob that is a RangedAttackMob. */
        public StandinRangedAttackGoal(PathfinderMob mob, double speed, int interval, float range) {
            this.mob = mob;
            this.speed = speed;
            this.interval = interval;
            this.range = range;
            m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        /** canUse: it has a living target. */
        @Override
        public boolean m_8036_() {
            LivingEntity t = mob.m_5448_();
            return t != null && t.m_6084_();
        }

        /** stop: resets the cooldown and stops walking. */
        @Override
        public void m_8041_() {
            cooldown = 0;
            mob.m_21573_().m_26573_();
        }

        /** requiresUpdateEveryTick: yes. */
        @Override
        public boolean m_183429_() {
            return true;
        }

        /** tick: approach or hold, face the target, attack when ready. */
        @Override
        public void m_8037_() {
            LivingEntity t = mob.m_5448_();
            if (t == null) return;
            boolean inRange = mob.m_20280_(t) <= range * range;
            if (inRange) mob.m_21573_().m_26573_();
            else mob.m_21573_().m_5624_(t, speed);
            mob.m_21563_().m_24960_(t, 30.0F, 30.0F);
            if (--cooldown <= 0 && inRange) {
                ((RangedAttackMob) mob).m_6504_(t, 1.0F);
                cooldown = interval;
            }
        }
    }
}
