package com.example.villagefightsback.goal;

import com.example.villagefightsback.ExpansionManager;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;

/**
 * The settler that walks out to claim expansion ground and plants TNT on it.
 * Targets a column on a ring beyond the wall (wall radius + build ring + overshoot);
 * when it arrives and finds a standable, valid spot there it places the TNT,
 * otherwise it moves the target further out, giving up after MAX_SEEK ticks
 * past its place delay.
 */
public class ExpansionSettlerGoal extends Goal {
    private static final double SPEED = 1.0;
    private static final double REACH_SQR = 2.5 * 2.5;
    private static final int REPATH = 20;
    private static final int MAX_SEEK = 300;       // 15 s past the place delay = stuck
    private static final double BUILD_RING = 11.0;
    private static final double WALL_CLEAR = 9.0;
    private static final double MIN_SPACING = 16.0;
    private static final int SURFACE_SEARCH = 4;

    private final Villager villager;
    private final BlockPos brainNode;
    private final double angle;
    private final double wallRadius;
    private final int tntColor;
    private final int placeDelay;
    private int startTick;
    private double extraOut;
    private int repathTimer;
    private boolean done;

    public ExpansionSettlerGoal(Villager villager, BlockPos brainNode, double angle,
                                double wallRadius, int tntColor, int placeDelay) {
        this.villager = villager;
        this.brainNode = brainNode;
        this.angle = angle;
        this.wallRadius = wallRadius;
        this.tntColor = tntColor;
        this.placeDelay = placeDelay;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        return !done && villager.m_9236_() instanceof ServerLevel
            && villager.getPersistentData().m_128471_("vgun_expansion");
    }

    @Override
    public boolean m_8045_() {
        return !done && villager.getPersistentData().m_128471_("vgun_expansion");
    }

    @Override public boolean m_183429_() { return true; }

    @Override public void m_8056_() { startTick = villager.f_19797_; }

    @Override
    public void m_8037_() {
        ServerLevel level = (ServerLevel) villager.m_9236_();
        int elapsed = villager.f_19797_ - startTick;
        // The settler ignores threats entirely and walks past mobs to plant.
        BlockPos target = columnAt(wallRadius + BUILD_RING + extraOut);
        if (--repathTimer <= 0) {
            villager.m_21573_().m_26519_(target.m_123341_() + 0.5, villager.m_20186_(), target.m_123343_() + 0.5, SPEED);
            repathTimer = REPATH;
        }
        // "Arrived" also accepts navigation going idle — a target that is out
        // of reach must not become an endless wander.
        boolean near = horizSqr(villager.m_20183_(), target) < REACH_SQR
            || villager.m_21573_().m_26571_();
        if (elapsed >= placeDelay && near) {
            BlockPos spot = com.example.villagefightsback.ExpansionManager.surfaceStandable(level, target, SURFACE_SEARCH);
            if (spot != null && isValid(level, spot)) {
                com.example.villagefightsback.ExpansionManager.placeTnt(level, spot, tntColor, brainNode);
                com.example.villagefightsback.ExpansionManager.claim(level, spot);
                finish();
            } else {
                // no usable spot here: walk further out
                extraOut += SURFACE_SEARCH;
                if (elapsed > placeDelay + MAX_SEEK) finish(); // never walks forever
            }
        }
    }

    /**
     * The spot must be outside the wall-clear ring and far enough from other
     * claims.
     */
    private boolean isValid(ServerLevel level, BlockPos spot) {
        double dx = spot.m_123341_() - brainNode.m_123341_();
        double dz = spot.m_123343_() - brainNode.m_123343_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        return dist >= wallRadius + WALL_CLEAR
            && com.example.villagefightsback.ExpansionManager.isClear(level, spot, MIN_SPACING);
    }

    private void finish() {
        villager.getPersistentData().m_128473_("vgun_expansion");
        villager.m_21573_().m_26573_();
        done = true;
    }

    private BlockPos columnAt(double radius) {
        return new BlockPos((int) Math.round(brainNode.m_123341_() + Math.cos(angle) * radius),
            brainNode.m_123342_(),
            (int) Math.round(brainNode.m_123343_() + Math.sin(angle) * radius));
    }

    private static double horizSqr(BlockPos a, BlockPos b) {
        double dx = a.m_123341_() - b.m_123341_();
        double dz = a.m_123343_() - b.m_123343_();
        return dx * dx + dz * dz;
    }
}
