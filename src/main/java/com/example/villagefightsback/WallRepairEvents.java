/*
 * Keeps brain-node wall plans in step with the world on the server. On every 20th server tick, in
 * the end phase, the WallPlan of each node whose position passes m_46749_ is scanned with a window
 * of 48. BrainNodeData is marked changed whenever a scan reports something. Block breaks and
 * explosion detonations send each affected position to reopenIfWall. That method offers the
 * position to plans of same-dimension nodes within 96 blocks until one accepts it.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.wall.WallPlan;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Keeps the brain nodes' wall plans up to date: once a second the plan of each
 * loaded node is scanned for damage, and blocks broken or blown up near a node
 * are reopened in its plan.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WallRepairEvents {

    /**
     * Squared so it can be compared directly with squared distances: 96 blocks gives 9216.
     */
    private static final double MAX_WALL_DIST_SQR = 96.0 * 96.0;
    private static final int SCAN_INTERVAL = 20;
    private static final int SCAN_WINDOW = 48;

    private WallRepairEvents() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Runs when the tick count is a multiple of 20, such as 0, 20 and 40, and skips every
        // other tick.
        if (server == null || server.m_129921_() % SCAN_INTERVAL != 0) return;

        BrainNodeData data = BrainNodeData.get(server);
        for (GlobalPos brain : data.blocks()) {
            ServerLevel level = server.m_129880_(brain.m_122640_());
            // Nodes whose level is missing, or whose position fails m_46749_, are skipped this
            // round.
            if (level == null || !level.m_46749_(brain.m_122646_())) continue;
            WallPlan plan = data.getWallPlan(brain);
            // data.m_77762_ is called only when the scan returns true.
            if (plan != null && plan.scanForDamage(level, SCAN_WINDOW)) data.m_77762_();
        }
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        reopenIfWall(level, event.getPos());
    }

    /* Blocks destroyed by explosions are reopened as well. */
    @SubscribeEvent
    public static void onExplosion(ExplosionEvent.Detonate event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        // Each affected block is handled separately, so one blast can update several plans and
        // mark the data several times.
        for (BlockPos pos : event.getAffectedBlocks()) reopenIfWall(level, pos);
    }

    private static void reopenIfWall(ServerLevel level, BlockPos pos) {
        BrainNodeData data = BrainNodeData.get(level.m_7654_());
        for (GlobalPos brain : data.blocks()) {
            if (!brain.m_122640_().equals(level.m_46472_())) continue;
            if (brain.m_122646_().m_123331_(pos) > MAX_WALL_DIST_SQR) continue;
            WallPlan plan = data.getWallPlan(brain);
            // Returns after the first plan that accepts the position, following data.blocks()
            // order. Overlapping plans of nearby nodes are therefore not both reopened.
            if (plan != null && plan.reopenAt(pos)) { data.m_77762_(); return; }
        }
    }
}
