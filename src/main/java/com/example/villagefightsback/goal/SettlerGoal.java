/*
 * Places a block from ModBlocks.BLUE_TNT at a villager's position at most once per villager. It
 * does so only when the villager is more than 100 blocks from every brain node in its own
 * dimension and the ground around it is level. The start check does a full evaluation no more than
 * once per 200 ticks and stores the chosen position and facing. m_8056_ then sets the block and
 * writes a persisted flag that blocks all later attempts. m_8045_ returns false and m_8041_ clears
 * the stored position.
 */
package com.example.villagefightsback.goal;

import com.example.villagefightsback.BrainNodeData;
import com.example.villagefightsback.BuilderRole;
import com.example.villagefightsback.ModBlocks;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Sets down a blue TNT anchor once the villager stands far enough from every
 * brain node and on flat ground. Marks the villager {@code vgun_settled} so it
 * settles only once.
 */
public class SettlerGoal extends Goal {

    /**
     * Persistent-data key; once true, m_8036_ returns false for this villager from then on.
     */
    private static final String NBT_SETTLED = "vgun_settled";
    // Minimum distance to any brain node in the same dimension.
    private static final double MIN_DIST_FROM_BRAIN_NODE = 100.0;
    /**
     * Ticks between full evaluations, and also the starting value of nextTryTick, so the first
     * attempt waits until the villager's counter reaches 200.
     */
    private static final int RETRY_TICKS = 200;
    /**
     * Allowed height spread in blocks, both among the sampled columns and between the lowest
     * column and the villager's block y.
     */
    private static final int FLAT_TOLERANCE = 2;

    private final Villager villager;
    private int nextTryTick = RETRY_TICKS;
    private BlockPos tntPos;
    private Direction doorFacing = Direction.NORTH;

    public SettlerGoal(Villager villager) {
        this.villager = villager;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (!(villager.m_9236_() instanceof ServerLevel level)) return false;
        if (villager.m_6162_() || villager.m_5803_()) return false;
        if (BuilderRole.isBuilder(villager)) return false;
        if (villager.getPersistentData().m_128471_(NBT_SETTLED)) return false;
        // The next attempt is scheduled before the expensive checks, so a failed node or flatness
        // test still waits the full delay; a failure at tick 450 means the next try at 650.
        if (villager.f_19797_ < nextTryTick) return false;
        nextTryTick = villager.f_19797_ + RETRY_TICKS;

        if (!farFromBrainNodes(level)) return false;
        BlockPos center = villager.m_20183_();
        if (!isFlat(level, center)) return false;

        // Stored because m_8056_ places the block from these fields rather than re-reading the
        // villager.
        tntPos = center;
        // The door faces the way the villager is facing.
        doorFacing = villager.m_6350_();
        return true;
    }

    @Override
    public boolean m_8045_() {
        // The goal never continues, so the placement is a one-shot action.
        return false;
    }

    @Override
    public void m_8056_() {
        ServerLevel level = (ServerLevel) villager.m_9236_();
        // Blue TNT anchor, turned toward the chosen door direction.
        BlockState anchor = ModBlocks.BLUE_TNT.get().m_49966_()
                .m_61124_(HorizontalDirectionalBlock.f_54117_, doorFacing);
        // Flag 3 sends the change to clients and updates neighbouring blocks.
        level.m_7731_(tntPos, anchor, 3);
        villager.getPersistentData().m_128379_(NBT_SETTLED, true);
    }

    @Override
    public void m_8041_() {
        tntPos = null;
    }

    private boolean farFromBrainNodes(ServerLevel level) {
        BrainNodeData data = BrainNodeData.get(level.m_7654_());
        BlockPos p = villager.m_20183_();
        // With no nodes in this dimension, minSqr stays at Double.MAX_VALUE and the check passes.
        double minSqr = Double.MAX_VALUE;
        for (GlobalPos gp : data.blocks()) {
            if (gp.m_122640_().equals(level.m_46472_())) {
                minSqr = Math.min(minSqr, gp.m_122646_().m_123331_(p));
            }
        }
        // Squared values are compared, so the threshold is 10000: a node 99 blocks away (9801)
        // fails and one 101 away (10201) passes.
        return minSqr > MIN_DIST_FROM_BRAIN_NODE * MIN_DIST_FROM_BRAIN_NODE;
    }

    private boolean isFlat(ServerLevel level, BlockPos center) {
        int feet = center.m_123342_();
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        // Samples the centre column and the four diagonal corners 3 blocks out.
        int[][] pts = {{0, 0}, {3, 3}, {-3, 3}, {3, -3}, {-3, -3}};
        for (int[] d : pts) {
            int h = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    center.m_123341_() + d[0], center.m_123343_() + d[1]);
            min = Math.min(min, h);
            max = Math.max(max, h);
        }
        // Heights 64, 65, 66, 64, 64 with feet at 64 pass (spread 2, offset 0); a column at 67
        // makes the spread 3 and fails.
        return max - min <= FLAT_TOLERANCE && Math.abs(min - feet) <= FLAT_TOLERANCE;
    }
}
