// Stand-in for Minecraft's Raider: only what The Village Fights Back calls.
package net.minecraft.world.entity.raid;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A raid member: belongs to a raid wave, heads for the raid centre and attacks villagers, golems and players. */
public abstract class Raider extends Monster {
    private Raid raid;
    private int wave;

    /** A raider of a type in a level. */
    protected Raider(EntityType<? extends Raider> type, Level level) {
        super(type, level);
    }

    /** getCurrentRaid. */
    public Raid m_37885_() {
        return raid;
    }

    /** setCurrentRaid (null to leave it). */
    public void m_37851_(Raid raid) {
        this.raid = raid;
    }

    /** getWave: the raid wave it came with. */
    public int m_37887_() {
        return wave;
    }

    /** Sets the wave (host: Raid.joinRaid). */
    void standinSetWave(int wave) {
        this.wave = wave;
    }

    /** Host: the plain raider goals: float, attack (melee or the given goal), go to the raid, stroll, look; targets. */
    protected void standinRaiderGoals(Goal attack) {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(2, attack != null ? attack : new MeleeAttackGoal(this, 1.0, false));
        f_21345_.m_25352_(4, new RaidMoveGoal(this));
        f_21345_.m_25352_(8, new WaterAvoidingRandomStrollGoal(this, 0.6));
        f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 15.0F));
        f_21345_.m_25352_(10, new RandomLookAroundGoal(this));
        f_21346_.m_25352_(1, new HurtByTargetGoal(this, Raider.class));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, null));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, Villager.class, 10, false, false, null));
        f_21346_.m_25352_(3, new NearestAttackableTargetGoal<>(this, IronGolem.class, 10, true, false, null));
    }

    /** Host: walks a raider without a target toward its raid's centre. */
    static class RaidMoveGoal extends Goal {
        private final Raider raider;

        RaidMoveGoal(Raider raider) {
            this.raider = raider;
            m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        /** canUse: in an active raid, without a target, over 10 blocks from the centre. */
        @Override
        public boolean m_8036_() {
            Raid r = raider.raid;
            return r != null && r.m_37782_() && raider.m_5448_() == null
                    && raider.m_20183_().m_123331_(r.m_37780_()) > 100.0;
        }

        /** tick: walks to the centre. */
        @Override
        public void m_8037_() {
            BlockPos c = raider.raid.m_37780_();
            if (raider.m_21573_().m_26571_()) raider.m_21573_().m_26519_(c.m_123341_() + 0.5, c.m_123342_(), c.m_123343_() + 0.5, 1.0);
        }
    }
}
