package com.example.villagefightsback;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Converts Limbo bedrock into the fake bedrock block as chunks load, and builds
 * landforms ({@link LimboCubes}).
 *
 * <p>{@code ChunkEvent.Load} only queues the chunk position - no chunk access inside the
 * event. The server-tick handler drains a bounded batch per tick and only touches chunks
 * that are loaded, making {@code getChunk(..., false)} safe.
 *
 * <p>Sections without any bedrock are skipped via {@code maybeHas} before the per-block scan.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboWorldgenEvents {

    private LimboWorldgenEvents() {}

    /**
     * Load events fill this queue and the server tick drains it. A chunk that reloads is queued
     * again, so the same key can appear more than once.
     */
    private static final ConcurrentLinkedQueue<Long> PENDING =
            new ConcurrentLinkedQueue<>();
    // Maximum queued chunks processed per server tick
    private static final int CHECKS_PER_TICK = 64;

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel sl)) {
            return;
        }
        // Chunks in every other dimension are ignored.
        if (!LimboDimension.LIMBO.equals(sl.m_46472_())) {
            return;
        }
        // append only - the drain loop checks the real loaded-chunk state on a later tick.
        PENDING.add(event.getChunk().m_7697_().m_45588_());
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per tick, at the end phase. An empty queue returns before any server or level
        // lookup.
        if (event.phase != TickEvent.Phase.END || PENDING.isEmpty()) {
            return;
        }
        MinecraftServer server =
                ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }
        ServerLevel limbo = server.m_129880_(LimboDimension.LIMBO);
        if (limbo == null) {
            return;
        }
        long t0 = ModProfiler.now();
        LimboCubeData data = LimboCubeData.get(limbo);
        long seed = limbo.m_7328_();
        // At most 64 chunks per tick. Whatever remains waits for later ticks.
        for (int i = 0; i < CHECKS_PER_TICK; i++) {
            Long key = PENDING.poll();
            if (key == null) {
                break;
            }
            int cx = ChunkPos.m_45592_(key);
            int cz = ChunkPos.m_45602_(key);
            // only loaded chunks are safe to write
            if (!limbo.m_7232_(cx, cz)) {
                continue;
            }
            // Repeat passes over a chunk are harmless because bedrock that was already converted
            // no longer matches.
            migrateBedrock(limbo, cx, cz);
            LimboCubes.Cube cube = LimboCubes.cubeForChunk(seed, cx, cz);
            // The build runs only when markBuilt returns true, so a duplicate or reloaded chunk
            // does not rebuild its cube.
            if (cube != null && data.markBuilt(key)) {
                LimboCubes.build(limbo, cube);
            }
        }
        // Records the time from t0 under the "limbo.cubes" key.
        ModProfiler.add("limbo.cubes", t0);
    }

    /**
     * Replaces vanilla bedrock with the fake bedrock block, a section at a time. Sections that
     * are empty or cannot contain bedrock are skipped; the rest get a per-block pass.
     */
    private static void migrateBedrock(ServerLevel limbo, int cx, int cz) {
        LevelChunk chunk = limbo.m_7726_().m_7131_(cx, cz);
        if (chunk == null) {
            return;
        }
        Predicate<BlockState> isBedrock = s -> s.m_60713_(Blocks.f_50752_);
        BlockState fake = ModBlocks.FAKE_BEDROCK.get().m_49966_();
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        LevelChunkSection[] sections = chunk.m_7103_();
        for (int idx = 0; idx < sections.length; idx++) {
            LevelChunkSection sec = sections[idx];
            // skip empty sections and sections whose palette has no bedrock
            if (sec.m_188008_() || !sec.m_63002_(isBedrock)) {
                continue;
            }
            // Each section index is 16 blocks higher. If the base is -64, section 5 starts at
            // y=16.
            int y0 = limbo.m_141937_() + (idx << 4);
            for (int dy = 0; dy < 16; dy++) {
                for (int dx = 0; dx < 16; dx++) {
                    for (int dz = 0; dz < 16; dz++) {
                        if (sec.m_62982_(dx, dy, dz).m_60713_(Blocks.f_50752_)) {
                            // Flag 2 sends the change to clients without neighbour updates. The
                            // mutable position is reused for every block.
                            limbo.m_7731_(m.m_122178_((cx << 4) + dx, y0 + dy, (cz << 4) + dz), fake, 2);
                        }
                    }
                }
            }
        }
    }
}
