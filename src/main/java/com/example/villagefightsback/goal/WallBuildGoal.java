package com.example.villagefightsback.goal;

import com.example.villagefightsback.BuilderRole;
import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.NavThrottle;
import com.example.villagefightsback.VillageEvents;
import com.example.villagefightsback.wall.WallBlock;
import com.example.villagefightsback.wall.WallBuild;
import com.example.villagefightsback.wall.WallPlan;

import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Wall builder. A villager with the builder role (see {@link BuilderRole}) repeatedly claims an
 * unbuilt block from the {@link WallPlan}, walks to its exterior column, and places it.
 *
 * Blocks out of reach are handled by pillaring up on scaffolding placed under her own feet.
 */
public class WallBuildGoal extends Goal {
	private static final int SELECT_THROTTLE = 10;
	private static final double BUILD_SPEED = 1.0D;
	private static final int REPATH = 10;
	private static final double REACH_SQR = 4.5D * 4.5D;

	private static final int STUCK_TICKS = 50;
	private static final int MAX_PILLAR = 16;
	private static final int MAX_BRIDGE = 8;
	private static final int PLACE_DELAY = 8;

	private static final int DESCEND_TIMEOUT = 80;

	private static final int SKIP_TICKS = 200;
	/** Positions abandoned more than this many times are no longer offered. */
	private static final int ABANDON_LIMIT = 3;
	/** Ticks with nothing to place before she stops counting herself as a builder. */
	private static final int IDLE_LIMIT = 100;

	private static final float TOUGH_HARDNESS = 25.0F;

	private final Villager villager;

	private int consecutiveFails;
	/** After an abandon, the next scan starts from a random column. */
	private boolean jumpRandom;

	private WallPlan plan;
	private WallBlock target;
	/** Exterior column standing in front of the target block. */
	private BlockPos stand;
	private int baseY;

	private Phase phase;
	/** Ticks she has been scanning with nothing to place. */
	private int idleTicks;
	private int scanTimer;
	private int repathTimer;
	private int stuckTimer;
	private double lastDistSqr;
	private int pillarSteps;
	private int bridgeSteps;
	private int placeTimer;
	/** Time left and target ground height for walking down after placing a block. */
	private int descendTimer;
	private int descendY;

	/** Block being dug, with progress and total ticks needed. */
	private BlockPos digPos;
	private int digTicks;
	private int digTotal;

	private enum Phase {
		WAIT, APPROACH, PILLAR, PLACE, DESCEND
	}

	public WallBuildGoal(Villager villager) {
		this.villager = villager;
		this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	private boolean fighting() {
		return this.villager.m_5448_() != null && this.villager.m_5448_().m_6084_();
	}

	private Level level() {
		return this.villager.m_9236_();
	}

	@Override
	public boolean m_8036_() {
		if (this.fighting()) {
			return false;
		}
		if (!BuilderRole.isBuilder(this.villager)) {
			return false;
		}
		if (!(this.level() instanceof ServerLevel sl)) {
			return false;
		}
		WallPlan found = WallBuild.planFor(sl, this.villager.m_20183_());
		if (found == null) {
			BuilderRole.demote(this.villager);
			return false;
		}
		if (found.isComplete()) {
			BuilderRole.demote(this.villager);
			return false;
		}
		this.plan = found;
		this.target = null;
		this.phase = Phase.WAIT;
		this.idleTicks = 0;
		this.scanTimer = 0;
		return true;
	}

	@Override
	public boolean m_8045_() {
		if (this.fighting()) {
			return false;
		}
		if (!BuilderRole.isBuilder(this.villager)) {
			return false;
		}
		if (this.plan == null || this.plan.isComplete()) {
			return false;
		}
		if (this.phase == Phase.DESCEND) {
			return this.descendTimer > 0;
		}
		if (this.phase == Phase.WAIT) {
			return true;
		}
		if (this.target == null) {
			return false;
		}
		// Keep going while a dig is in progress.
		if (this.digPos != null) {
			return true;
		}
		// Stop once the target is already satisfied.
		return !this.plan.satisfied(this.level(), this.target);
	}

	private boolean acquireTarget(ServerLevel sl) {
		long now = sl.m_46467_();
		Predicate<BlockPos> taken = pos -> WallBuild.isSkipped(this.plan.brainNode(), pos, now)
				|| WallBuild.isReserved(this.plan.brainNode(), pos, now)
				|| WallBuild.abandonCount(this.plan.brainNode(), pos) > ABANDON_LIMIT;
		int[] doors = this.plan.doorColumns();
		int from = 0;
		WallBlock pick = null;
		if (this.jumpRandom && this.plan.columnCount() > 0) {
			int randCol = this.villager.m_217043_().m_188503_(this.plan.columnCount());
			pick = this.plan.nextInSection(sl, randCol, randCol, taken);
		}
		this.jumpRandom = false;
		if (pick == null && doors.length > 0) {
			// Start from the section that begins at this builder's door.
			int doorIndex = Math.floorMod(BuilderRole.door(this.villager), doors.length);
			from = doors[doorIndex];
			pick = this.plan.nextInSection(sl, from, doors[(doorIndex + 1) % doors.length], taken);
		}
		if (pick == null) {
			pick = this.plan.nextAnyUnbuilt(sl, from, taken);
		}
		if (pick == null) {
			return false;
		}
		if (!WallBuild.reserve(this.plan.brainNode(), pick.pos(), now)) {
			return false;
		}
		this.target = pick;
		this.stand = this.exteriorColumn(pick.pos());
		this.baseY = pick.pos().m_123342_() - pick.course();
		this.phase = Phase.APPROACH;
		this.repathTimer = 0;
		this.stuckTimer = 0;
		this.lastDistSqr = Double.MAX_VALUE;
		this.pillarSteps = 0;
		this.bridgeSteps = 0;
		this.clearDig();
		NavThrottle.goTo(this.villager, stand.m_123341_() + 0.5D, stand.m_123342_(), stand.m_123343_() + 0.5D,
				BUILD_SPEED);
		return true;
	}

	@Override
	public boolean m_183429_() {
		return true;
	}

	@Override
	public void m_8056_() {
		this.villager.m_21573_().m_26573_();
	}

	@Override
	public void m_8041_() {
		if (this.plan != null && this.target != null) {
			WallBuild.release(this.plan.brainNode(), this.target.pos());
		}
		this.villager.m_21573_().m_26573_();
		this.clearDig();
		this.restoreWeapon();
		this.plan = null;
		this.target = null;
		this.stand = null;
	}

	@Override
	public void m_8037_() {
		if (this.villager.m_5803_()) {
			this.villager.m_5796_();
		}
		// Drop the brain's walk target so only this goal steers her.
		this.villager.m_6274_().m_21936_(MemoryModuleType.f_26370_);
		if (this.target != null && this.plan != null && this.level() instanceof ServerLevel rsl) {
			WallBuild.refresh(this.plan.brainNode(), this.target.pos(), rsl.m_46467_());
		}
		if (this.phase == Phase.WAIT) {
			this.tickWait();
			return;
		}
		// Walk down after placing a block before looking for the next one.
		if (this.phase == Phase.DESCEND) {
			this.tickDescend();
			return;
		}
		if (this.target == null) {
			this.phase = Phase.WAIT;
			return;
		}
		if (this.digPos != null) {
			this.tickDig();
			return;
		}
		this.villager.m_21563_().m_24946_(target.pos().m_123341_() + 0.5D, target.pos().m_123342_() + 0.5D,
				target.pos().m_123343_() + 0.5D);
		switch (this.phase) {
		case APPROACH -> this.tickApproach();
		case PILLAR -> this.tickPillar();
		case PLACE -> this.tickPlace();
		default -> {
		}
		}
	}

	private void tickWait() {
		this.villager.m_21573_().m_26573_();
		this.idleTicks++;
		// Rescan for a target every SELECT_THROTTLE ticks.
		if (--this.scanTimer <= 0) {
			this.scanTimer = SELECT_THROTTLE;
			if (this.level() instanceof ServerLevel sl && this.acquireTarget(sl)) {
				this.idleTicks = 0;
				return;
			}
		}
		// Nothing to build for too long: give up the builder role.
		if (this.idleTicks >= IDLE_LIMIT) {
			BuilderRole.demote(this.villager);
		}
	}

	private void tickApproach() {
		BlockPos tp = target.pos();
		double d2 = this.villager.m_20182_().m_82531_(tp.m_123341_() + 0.5D, tp.m_123342_() + 0.5D,
				tp.m_123343_() + 0.5D);
		if (d2 <= REACH_SQR) {
			this.phase = Phase.PLACE;
			this.placeTimer = PLACE_DELAY;
			return;
		}

		// Target is above her and she is close to the stand column: pillar up.
		double hx = this.villager.m_20185_() - (stand.m_123341_() + 0.5D);
		double hz = this.villager.m_20189_() - (stand.m_123343_() + 0.5D);
		double horiz2 = hx * hx + hz * hz;
		boolean above = tp.m_123342_() > this.villager.m_146904_() + 1;
		if (above && horiz2 <= 4.0D) {
			this.phase = Phase.PILLAR;
			return;
		}

		if (--this.repathTimer <= 0) {
			NavThrottle.goTo(this.villager, stand.m_123341_() + 0.5D, this.villager.m_20186_(),
					stand.m_123343_() + 0.5D, BUILD_SPEED);
			this.repathTimer = REPATH;
		}

		boolean stuck = this.villager.m_21573_().m_26571_();
		if (!stuck) {
			if (d2 < this.lastDistSqr - 0.05D) {
				this.lastDistSqr = d2;
				this.stuckTimer = 0;
				return;
			}
			if (++this.stuckTimer <= STUCK_TICKS) {
				return;
			}
			stuck = true;
		}

		if (above) {
			this.phase = Phase.PILLAR;
		} else if (this.bridgeSteps < MAX_BRIDGE && this.tryBridge()) {
			this.stuckTimer = 0;
			this.repathTimer = 0;
		} else if (this.pillarSteps < MAX_PILLAR) {
			// Walking and bridging failed: try pillaring while steps remain.
			this.phase = Phase.PILLAR;
		} else {
			this.abandon();
		}
	}

	/** Climbs under her feet until the target is within reach or an obstacle appears. */
	private void tickPillar() {
		this.villager.m_21573_().m_26573_();
		BlockPos tp = target.pos();
		double d2 = this.villager.m_20182_().m_82531_(tp.m_123341_() + 0.5D, tp.m_123342_() + 0.5D,
				tp.m_123343_() + 0.5D);
		if (d2 <= REACH_SQR && this.placeable(tp)) {
			this.phase = Phase.PLACE;
			this.placeTimer = PLACE_DELAY;
			return;
		}
		if (this.pillarSteps++ >= MAX_PILLAR) {
			this.abandon();
			return;
		}

		int fx = this.villager.m_146903_();
		int fy = this.villager.m_146904_();
		int fz = this.villager.m_146907_();
		int hx = tp.m_123341_() - fx;
		int hz = tp.m_123343_() - fz;

		if (tp.m_123342_() > fy && Math.abs(hx) <= 1 && Math.abs(hz) <= 1) {
			if (this.isSolid(fx, fy + 1, fz)) {
				this.blocked(new BlockPos(fx, fy + 1, fz));
				return;
			}
			if (this.isSolid(fx, fy + 2, fz)) {
				this.blocked(new BlockPos(fx, fy + 2, fz));
				return;
			}
			this.placeScaffold(new BlockPos(fx, fy, fz));
			this.villager.m_6034_(fx + 0.5D, fy + 1, fz + 0.5D);
			return;
		}

		// Not next to the target column: step one block toward it along the dominant axis.
		Direction dir = Math.abs(hx) >= Math.abs(hz) ? (hx >= 0 ? Direction.EAST : Direction.WEST)
				: (hz >= 0 ? Direction.SOUTH : Direction.NORTH);
		BlockPos step = new BlockPos(fx, fy, fz).m_121945_(dir);
		if (this.isSolid(step.m_123341_(), step.m_123342_(), step.m_123343_())) {
			if (this.isSolid(step.m_123341_(), fy + 1, step.m_123343_())) {
				this.blocked(new BlockPos(step.m_123341_(), fy + 1, step.m_123343_()));
				return;
			}
			if (this.isSolid(step.m_123341_(), fy + 2, step.m_123343_())) {
				this.blocked(new BlockPos(step.m_123341_(), fy + 2, step.m_123343_()));
				return;
			}
			this.villager.m_6034_(step.m_123341_() + 0.5D, fy + 1, step.m_123343_() + 0.5D);
		} else if (this.isSolid(step.m_123341_(), fy + 1, step.m_123343_())) {
			this.blocked(new BlockPos(step.m_123341_(), fy + 1, step.m_123343_()));
			return;
		} else {
			if (!this.isStandable(step.m_7495_())) {
				this.placeScaffold(step.m_7495_());
			}
			this.villager.m_6034_(step.m_123341_() + 0.5D, fy, step.m_123343_() + 0.5D);
		}
	}

	private boolean isSolid(int x, int y, int z) {
		return this.level().m_8055_(new BlockPos(x, y, z)).m_280555_();
	}

	private void blocked(BlockPos blocker) {
		// Skip this target and let the next scan offer another.
		this.abandon();
	}

	private void placeScaffold(BlockPos pos) {
		if (this.level().m_8055_(pos).m_247087_()) {
			this.level().m_7731_(pos, ModBlocks.CHEAP_SCAFFOLD.get().m_49966_(), 3);
			this.plan.addScaffold(pos);
		}
	}

	private boolean isStandable(BlockPos pos) {
		BlockState s = this.level().m_8055_(pos);
		return s.m_280555_() || s.m_60713_(ModBlocks.CHEAP_SCAFFOLD.get());
	}

	private void tickPlace() {
		if (this.placeTimer-- > 0) {
			return;
		}
		BlockPos tp = target.pos();

		// Already built: nothing to place.
		if (this.plan.isBuilt(this.level(), this.target)) {
			this.finishTarget();
			return;
		}

		if (!this.placeable(tp)) {
			this.abandon();
			return;
		}

		this.level().m_7731_(tp, this.target.toState(), 3);
		SoundType s = SoundType.f_56742_;
		this.level().m_5594_(null, tp, s.m_56777_(), SoundSource.BLOCKS, (s.m_56773_() + 1.0F) / 2.0F,
				s.m_56774_() * 0.9F);
		this.finishTarget();
	}

	private void finishTarget() {
		if (this.plan != null && this.target != null) {
			WallBuild.release(this.plan.brainNode(), this.target.pos());
		}
		this.consecutiveFails = 0;
		// If she is standing high up, walk down to the ground before scanning again.
		this.descendY = this.groundBelow(this.stand);
		this.target = null;
		if (this.villager.m_146904_() - this.descendY > 3) {
			this.phase = Phase.DESCEND;
			this.descendTimer = DESCEND_TIMEOUT;
			this.repathTimer = 0;
		} else {
			this.phase = Phase.WAIT;
			this.idleTicks = 0;
			this.scanTimer = 0;
		}
	}

	private void tickDescend() {
		if (--this.descendTimer <= 0 || this.villager.m_146904_() <= this.descendY + 1) {
			// Reached the ground or timed out: go back to scanning.
			this.phase = Phase.WAIT;
			this.idleTicks = 0;
			this.scanTimer = 0;
			return;
		}
		if (--this.repathTimer <= 0) {
			NavThrottle.goTo(this.villager, stand.m_123341_() + 0.5D, this.descendY, stand.m_123343_() + 0.5D,
					BUILD_SPEED);
			this.repathTimer = REPATH;
		}
	}

	private void startDig(BlockPos pos) {
		this.digPos = pos.m_7949_();
		this.digTicks = 0;
		BlockState s = this.level().m_8055_(pos);
		this.villager.m_8061_(EquipmentSlot.MAINHAND, this.toolFor(s));
		this.villager.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
		float hardness = s.m_60800_(this.level(), pos);
		if (hardness <= 0.0F) {
			this.digTotal = 1;
			return;
		}
		ItemStack tool = this.villager.m_21205_();
		boolean canHarvest = !s.m_60834_() || tool.m_41735_(s);
		float perTick = tool.m_41691_(s) / hardness / (canHarvest ? 30.0F : 100.0F);
		this.digTotal = Math.max(1, (int) Math.ceil(1.0F / perTick));
	}

	private void tickDig() {
		BlockState s = this.level().m_8055_(this.digPos);
		if (s.m_247087_()) {
			this.finishDig();
			return;
		}
		this.digTicks++;
		int stage = (int) Math.min(9L, this.digTicks * 10L / Math.max(1, this.digTotal));
		this.level().m_6801_(this.villager.m_19879_(), this.digPos, stage);
		this.villager.m_6674_(InteractionHand.MAIN_HAND);
		this.villager.m_21563_().m_24946_(this.digPos.m_123341_() + 0.5D, this.digPos.m_123342_() + 0.5D,
				this.digPos.m_123343_() + 0.5D);
		if (this.digTicks >= this.digTotal) {
			this.level().m_46961_(this.digPos, true);
			this.finishDig();
		}
	}

	private void finishDig() {
		this.clearDig();
		this.restoreWeapon();
	}

	private void clearDig() {
		if (this.digPos != null) {
			this.level().m_6801_(this.villager.m_19879_(), this.digPos, -1);
		}
		this.digPos = null;
	}

	private void restoreWeapon() {
		VillageEvents.restoreDefenderWeapon(this.villager);
	}

	private ItemStack toolFor(BlockState s) {
		if (s.m_204336_(BlockTags.f_144280_)) {
			return new ItemStack(Items.f_42428_);
		}
		if (s.m_204336_(BlockTags.f_144283_)) {
			return new ItemStack(Items.f_42426_);
		}
		return new ItemStack(Items.f_42427_);
	}

	/** Unbreakable or very hard blocks are not worth digging. */
	private boolean tooToughToDig(BlockPos pos) {
		BlockState s = this.level().m_8055_(pos);
		if (s.m_247087_()) {
			return false;
		}
		float hardness = s.m_60800_(this.level(), pos);
		return hardness < 0.0F || hardness >= TOUGH_HARDNESS;
	}

	/**
	 * Fills fluid ahead of her or under the block ahead with a solid block, or lays a scaffold floor
	 * over an empty drop.
	 */
	private boolean tryBridge() {
		Direction dir = this.horizontalToward(this.stand);
		BlockPos ahead = this.villager.m_20183_().m_121945_(dir);
		BlockPos floor = ahead.m_7495_();
		BlockState aheadS = this.level().m_8055_(ahead);
		BlockState floorS = this.level().m_8055_(floor);
		if (aheadS.m_60819_().m_205070_(FluidTags.f_13132_)) {
			this.level().m_7731_(ahead, Blocks.f_50493_.m_49966_(), 3);
			this.bridgeSteps++;
			return true;
		}
		if (floorS.m_60819_().m_205070_(FluidTags.f_13132_)) {
			this.level().m_7731_(floor, Blocks.f_50493_.m_49966_(), 3);
			this.bridgeSteps++;
			return true;
		}
		// Nothing to stand on ahead: build a scaffold floor.
		if (floorS.m_247087_() && floorS.m_60819_().m_76178_()) {
			this.bridgeWithScaffold(floor);
			this.bridgeSteps++;
			return true;
		}
		return false;
	}

	/** Lays a scaffold floor block and fills the drop beneath it. Each piece is recorded in the plan. */
	private void bridgeWithScaffold(BlockPos floor) {
		this.placeScaffold(floor);
		// Fill downward, capped at 8 blocks.
		BlockPos below = floor.m_7495_();
		for (int i = 0; i < 8; i++) {
			BlockState s = this.level().m_8055_(below);
			if (s.m_280555_() || !s.m_247087_()) {
				break;
			}
			this.placeScaffold(below);
			below = below.m_7495_();
		}
	}

	private boolean placeable(BlockPos pos) {
		BlockState s = this.level().m_8055_(pos);
		return s.m_247087_() || s.m_60734_() instanceof BushBlock || s.m_204336_(BlockTags.f_13035_)
				|| s.m_204336_(BlockTags.f_13106_) || s.m_60713_(ModBlocks.CHEAP_SCAFFOLD.get());
	}

	private void abandon() {
		if (this.target != null && this.plan != null) {
			WallBuild.skip(this.plan.brainNode(), this.target.pos(), this.level().m_46467_() + SKIP_TICKS);
			WallBuild.recordAbandon(this.plan.brainNode(), this.target.pos());
			WallBuild.release(this.plan.brainNode(), this.target.pos());
		}
		this.target = null;
		this.phase = Phase.WAIT;
		// Start the next scan from a random column.
		this.jumpRandom = true;
		this.idleTicks = 0;
		this.scanTimer = 0;

		if (++this.consecutiveFails >= 3) {
			// Three failures in a row: step back out of the job.
			BuilderRole.demote(this.villager);
		}
	}

	private int groundBelow(BlockPos col) {
		Level lvl = this.level();
		int y = this.villager.m_146904_();
		for (int i = 0; i < 64 && y > lvl.m_141937_(); i++, y--) {
			BlockState s = lvl.m_8055_(new BlockPos(col.m_123341_(), y - 1, col.m_123343_()));
			if (s.m_280555_() && !s.m_60713_(ModBlocks.CHEAP_SCAFFOLD.get())) {
				return y;
			}
		}
		return y;
	}

	private Direction horizontalToward(BlockPos goal) {
		int dx = goal.m_123341_() - this.villager.m_146903_();
		int dz = goal.m_123343_() - this.villager.m_146907_();
		return Math.abs(dx) >= Math.abs(dz) ? (dx >= 0 ? Direction.EAST : Direction.WEST)
				: (dz >= 0 ? Direction.SOUTH : Direction.NORTH);
	}

	/** The column one block outward from the wall block, on the side away from the brain node. */
	private BlockPos exteriorColumn(BlockPos wall) {
		BlockPos node = this.plan.brainNode().m_122646_();
		// Dominant horizontal direction from the wall block toward the node.
		int dx = node.m_123341_() - wall.m_123341_();
		int dz = node.m_123343_() - wall.m_123343_();
		Direction toward = Math.abs(dx) >= Math.abs(dz) ? (dx >= 0 ? Direction.EAST : Direction.WEST)
				: (dz >= 0 ? Direction.SOUTH : Direction.NORTH);
		return wall.m_121945_(toward.m_122424_());
	}
}
