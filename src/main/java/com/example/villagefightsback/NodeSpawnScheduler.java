package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Guard spawns next to nodes, spread over ticks.
 *
 * Instead of spawning a whole group of guards on the same tick, each
 * "batch" spawns one guard every {@link #SPACING} ticks.
 *
 * TICK COST: a single "isEmpty" check in the server tick when there is no batch.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NodeSpawnScheduler {
    private NodeSpawnScheduler() {
    }

    /**
     * One guard every N ticks of that level.
     */
    private static final int SPACING = 20;

    private static final class Batch {
        final ServerLevel level;
        final BlockPos node;
        final int stage;
        int remaining;
        long nextTick;

        Batch(ServerLevel level, BlockPos node, int stage, int count, long firstTick) {
            this.level = level;
            this.node = node;
            this.stage = stage;
            this.remaining = count;
            this.nextTick = firstTick;
        }
    }

    private static final List<Batch> BATCHES = new ArrayList<>();


    /**
     * Schedules "count" guards on the node. No-op if it is <= 0.
     */
    public static void scheduleGuards(ServerLevel level, BlockPos node, int stage, int count) {
        if (count > 0) BATCHES.add(new Batch(level, node, stage, count, level.m_46467_()));
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || BATCHES.isEmpty()) return;
        Iterator<Batch> it = BATCHES.iterator();
        while (it.hasNext()) {
            Batch b = it.next();
            if (b.level.m_46467_() < b.nextTick) continue;
            // Node not loaded: this guard is skipped, but still counted.
            if (b.level.m_46749_(b.node)) {
                if (!(b.level.m_8055_(b.node).m_60734_() instanceof AbstractNodeBlock)) {
                    it.remove(); // this POS is no longer a node (mined): the batch dies
                    continue;
                }
                try {
                    NodeSpawns.spawnGuard(b.level, b.node, b.stage);
                } catch (Throwable t) {
                    TheVillageFightsBack.LOGGER.error("barracks guard spawn failed at {}", b.node, t);
                }
            }
            if (--b.remaining <= 0) it.remove();
            else b.nextTick = b.level.m_46467_() + SPACING;
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // Batches hold the levels of the stopping server; the ongoing ones are dropped.
        BATCHES.clear();
    }
}
