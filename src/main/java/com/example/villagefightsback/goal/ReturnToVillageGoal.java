package com.example.villagefightsback.goal;

import com.example.villagefightsback.BrainNodeData;
import com.example.villagefightsback.NavThrottle;
import com.example.villagefightsback.wall.WallBuild;
import com.example.villagefightsback.wall.WallPlan;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;

/**
 * A villager standing outside every planned wall ring walks back toward the nearest walled
 * brain node in its dimension (within {@link #SEARCH} blocks) until it is inside a ring again.
 */
public class ReturnToVillageGoal extends Goal {

    private static final double SEARCH = 80.0;    // blocks: search radius for a walled node
    private static final int RECHECK = 20;

    private final Villager villager;
    private BlockPos home;

    public ReturnToVillageGoal(Villager villager) {
        this.villager = villager;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // cheap throttle; canUse runs only every other tick, so the window is two ticks wide
        if (villager.f_19797_ % RECHECK > 1) return false;
        if (!(villager.m_9236_() instanceof ServerLevel sl)) return false;
        if (WallBuild.enclosingPlan(sl, villager.m_20183_()) != null) return false; // already home
        home = nearestWalledNode(sl);
        return home != null;
    }

    @Override
    public boolean m_8045_() {
        if (home == null) return false;
        if (!(villager.m_9236_() instanceof ServerLevel sl)) return false;
        // done the moment we're inside a planned wall ring
        return WallBuild.enclosingPlan(sl, villager.m_20183_()) == null;
    }

    @Override
    public void m_8041_() {
        home = null;
        villager.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        if (home == null) return;
        villager.m_21563_().m_24946_(home.m_123341_() + 0.5, home.m_123342_(), home.m_123343_() + 0.5);
        NavThrottle.goTo(villager, home.m_123341_() + 0.5, home.m_123342_(), home.m_123343_() + 0.5, 0.9);
    }

    private BlockPos nearestWalledNode(ServerLevel sl) {
        BrainNodeData data = BrainNodeData.get(sl.m_7654_());
        BlockPos best = null;
        double bestD = SEARCH * SEARCH;
        for (WallPlan plan : data.wallPlans()) {
            if (!plan.brainNode().m_122640_().equals(sl.m_46472_())) continue;
            BlockPos node = plan.brainNode().m_122646_();
            double d = node.m_123331_(villager.m_20183_());
            if (d < bestD) { bestD = d; best = node; }
        }
        return best;
    }
}
