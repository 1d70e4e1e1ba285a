package com.example.villagefightsback.goal;

import com.example.villagefightsback.BrainNodeData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.phys.Vec3;

/**
 * Scout roaming: when a brain node exists in the scout's dimension, each stroll is aimed away from
 * the nearest node. Without a node (or when no such position is found) it strolls like vanilla.
 */
public class ScoutRoamGoal extends WaterAvoidingRandomStrollGoal {

    private static final int ROAM_RADIUS = 18;   // blocks per stroll

    public ScoutRoamGoal(PathfinderMob mob, double speed) {
        super(mob, speed);
    }

    @Override
    protected Vec3 m_7037_() {
        Vec3 away = outwardDir();
        if (away != null) {
            Vec3 toward = f_25725_.m_20182_().m_82549_(away.m_82490_(ROAM_RADIUS));
            Vec3 pos = LandRandomPos.m_148492_(f_25725_, ROAM_RADIUS, 7, toward);
            if (pos != null) return pos;
        }
        return super.m_7037_();   // no node-relative target found -> vanilla
    }

    /** Unit XZ direction from the nearest same-dimension brain node toward the scout; null without a node. */
    private Vec3 outwardDir() {
        if (!(f_25725_.m_9236_() instanceof ServerLevel sl)) return null;
        BlockPos nearest = null;
        double best = Double.MAX_VALUE;
        for (GlobalPos gp : BrainNodeData.get(sl.m_7654_()).blocks()) {
            if (!gp.m_122640_().equals(sl.m_46472_())) continue;
            double d = gp.m_122646_().m_123331_(f_25725_.m_20183_());
            if (d < best) { best = d; nearest = gp.m_122646_(); }
        }
        if (nearest == null) return null;
        Vec3 dir = new Vec3(f_25725_.m_20185_() - (nearest.m_123341_() + 0.5), 0,
                            f_25725_.m_20189_() - (nearest.m_123343_() + 0.5));
        return dir.m_82556_() < 1.0 ? null : dir.m_82541_();   // standing on the node -> no opinion
    }
}
