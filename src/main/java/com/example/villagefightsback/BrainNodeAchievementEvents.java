package com.example.villagefightsback;

import net.minecraft.core.GlobalPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Fires the brain node stage trigger for each player with the highest level of any
 * placed Brain Node within range in the player's dimension.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BrainNodeAchievementEvents {

    /** A node's levels count within this radius. */
    private static final double RANGE = 96;
    /**
     * Distances are compared squared to skip a square root: 96 blocks gives 9216.
     */
    private static final double RANGE_SQR = RANGE * RANGE;

    private BrainNodeAchievementEvents() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Server tick events fire at both START and END of a tick, so this keeps one run per tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null || server.m_129921_() % 40 != 0) return; // 2s cadence — not per-tick

        BrainNodeData data = BrainNodeData.get(server);
        // With no placed nodes, no player can qualify, so the player loop is skipped.
        if (data.blocks().isEmpty()) return;
        long profileStart = ModProfiler.now();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            int best = maxNearbyStage(data, player);
            // Zero means no node was in range, so the trigger is not fired.
            if (best > 0) ModTriggers.BRAIN_NODE_STAGE.trigger(player, best);
        }
        ModProfiler.add("brain_node.advancements", profileStart);
    }

    /** Highest level of any node within range of {@code player}, or 0. */
    private static int maxNearbyStage(BrainNodeData data, ServerPlayer player) {
        int max = 0;
        for (GlobalPos gp : data.blocks()) {
            // Nodes in other dimensions are skipped even if their coordinates are close.
            if (!gp.m_122640_().equals(player.m_9236_().m_46472_())) continue;
            if (gp.m_122646_().m_203198_(player.m_20185_(), player.m_20186_(), player.m_20189_()) > RANGE_SQR) continue;
            max = Math.max(max, data.econ(gp).getLevel());
        }
        return max;
    }
}
