/*
 * Makes a villager standing on a FAW block prime TNT and then run from that spot, and tells nearby
 * villagers that are not fighting to run from it too. Each villager's flee deadline and danger
 * point live in its own persistent data, so a villager alerted by another's trigger starts fleeing
 * through its own m_8036_ check without scanning. While fleeing, m_8037_ steers through the
 * brain's walk target memory, and m_8041_ clears that memory when the deadline passes.
 */
package com.example.villagefightsback.goal;

import com.example.villagefightsback.CombatUtil;
import com.example.villagefightsback.Factions;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * When a villager stands on a FAW block it primes TNT, then flees away from the blast. Nearby
 * villagers that are not fighting are told to flee from the same spot.
 */
public class TntFleeGoal extends Goal {
	/** Entity NBT keys so the flee state persists across ticks. */
	public static final String NBT_FLEE_UNTIL = "vgun_flee_until";

	public static final String NBT_FLEE_X = "vgun_flee_x";
	public static final String NBT_FLEE_Y = "vgun_flee_y";
	public static final String NBT_FLEE_Z = "vgun_flee_z";
	public static final String NBT_TNT_CD = "vgun_tnt_cd_until";

	/**
	 * All timings are game ticks: a trigger at tick 1000 makes villagers flee until 1060 and
	 * blocks this villager from priming again until 1100.
	 */
	private static final int FLEE_TICKS = 60;
	private static final int TNT_FUSE = 70;
	private static final int TNT_COOLDOWN = 100;
	private static final double ALERT_RADIUS = 5.0D;
	private static final int SCAN_INTERVAL = 5;
	private static final float FLEE_SPEED = 0.8F;

	private static final int FLEE_PICK_RADIUS = 14;

	private final Villager villager;
	/**
	 * Starting at the minimum makes the first scan happen on the first check.
	 */
	private long nextScan = Long.MIN_VALUE;
	private Vec3 fleeTarget;

	public TntFleeGoal(Villager villager) {
		this.villager = villager;
		this.m_7021_(EnumSet.of(Flag.MOVE));
	}

	private CompoundTag data() {
		return this.villager.getPersistentData();
	}

	private long fleeUntil() {
		return this.data().m_128454_(NBT_FLEE_UNTIL);
	}

	@Override
	public boolean m_8036_() {
		long now = this.villager.m_9236_().m_46467_();
		// A flee set by another villager's trigger starts the goal here, ahead of the scan
		// throttle.
		if (now < this.fleeUntil()) {
			return true;
		}
		if (now < this.nextScan) {
			return false;
		}
		// Limits the block check and cooldown read to once every 5 ticks while idle.
		this.nextScan = now + SCAN_INTERVAL;

		// Only villagers standing on a FAW block drop TNT.
		if (now >= this.data().m_128454_(NBT_TNT_CD) && CombatUtil.isOnFawBlock(this.villager)) {
			this.triggerTnt(now);
			// The deadline was just written, so the goal starts this tick and m_8045_ keeps it
			// running.
			return true;
		}
		return false;
	}

	@Override
	public boolean m_8045_() {
		return this.villager.m_9236_().m_46467_() < this.fleeUntil();
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	@Override
	public void m_8056_() {
		this.fleeTarget = null;
	}

	@Override
	public void m_8041_() {
		this.fleeTarget = null;
		// Removing the walk target stops the villager from still heading to the old flee point
		// once the goal ends.
		this.villager.m_6274_().m_21936_(MemoryModuleType.f_26370_);
	}

	@Override
	public void m_8037_() {
		Vec3 danger = new Vec3(
				this.data().m_128459_(NBT_FLEE_X),
				this.data().m_128459_(NBT_FLEE_Y),
				this.data().m_128459_(NBT_FLEE_Z));
		// Only store a new point when the old one is gone or reached.
		if (this.fleeTarget == null || this.villager.m_20238_(this.fleeTarget) < 4.0D) {
			// The search may find nothing and return null, which keeps the previous point.
			Vec3 away = DefaultRandomPos.m_148407_(this.villager, FLEE_PICK_RADIUS, 7, danger);
			if (away != null) {
				this.fleeTarget = away;
			}
		}
		if (this.fleeTarget != null) {
			// Path to the stable point through the walk target memory.
			this.villager.m_6274_().m_21879_(MemoryModuleType.f_26370_,
					new WalkTarget(this.fleeTarget, FLEE_SPEED, 0));
		}
	}

	private void triggerTnt(long now) {
		CombatUtil.primeTnt(this.villager, TNT_FUSE);
		// The danger point is where the priming villager stood.
		Vec3 danger = this.villager.m_20182_();
		long until = now + FLEE_TICKS;
		setFlee(this.villager, until, danger);
		this.data().m_128356_(NBT_TNT_CD, now + TNT_COOLDOWN);

		// Nearby villagers that are not fighting flee too.
		AABB box = this.villager.m_20191_().m_82400_(ALERT_RADIUS);
		for (Villager other : this.villager.m_9236_().m_45976_(Villager.class, box)) {
			// The trigger already wrote its own flee state, and villagers that are fighting keep
			// fighting.
			if (other != this.villager && !isFighting(other)) {
				setFlee(other, until, danger);
			}
		}
	}

	private static void setFlee(Villager fleeing, long until, Vec3 danger) {
		CompoundTag tag = fleeing.getPersistentData();
		tag.m_128356_(NBT_FLEE_UNTIL, until);
		tag.m_128347_(NBT_FLEE_X, danger.f_82479_);
		tag.m_128347_(NBT_FLEE_Y, danger.f_82480_);
		tag.m_128347_(NBT_FLEE_Z, danger.f_82481_);
	}

	private static boolean isFighting(Villager fighter) {
		LivingEntity tgt = fighter.m_5448_();
		// A villager counts as fighting only when its target is alive, not spared, and either an
		// Enemy or infected.
		return tgt != null && tgt.m_6084_()
				&& !Factions.isSparedByVillage(tgt)
				&& (tgt instanceof Enemy || Factions.isInfected(tgt));
	}
}
