package com.example.villagefightsback;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Runtime side of Sister Drift. Tracks every loaded limbo chunk that is a
 * registered twin and copies it from its source section by section (rate
 * budgeted, never the whole chunk at once). When the last section is done the
 * block entities are copied and the chunk is resent to nearby players.
 *
 * Block breaks and placements in either twin are mirrored to the counterpart(s).
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LimboDriftEvents {
    private LimboDriftEvents() {}

    /** A live twin: which source dimension/chunk it mirrors. */
    private record Link(LimboDrift.Type type, ResourceKey<Level> twinDim, ChunkPos twinChunk) {}

    /** Loaded limbo chunk (global long pos) -> link. */
    private static final Map<Long, Link> LINKS = new ConcurrentHashMap<>();
    /** twinDim + "|" + twinChunkPos -> limbo chunk longs sharing that source. */
    private static final Map<String, Set<Long>> REVERSE = new ConcurrentHashMap<>();

    /** Copy work queue: {packedLimboChunkLong, nextSectionIndex}. */
    private static final ArrayDeque<long[]> QUEUE = new ArrayDeque<>();
    /**
     * enqueue skips keys already present, so a repeated load of a queued chunk does not start a
     * second copy from section 0.
     */
    private static final Set<Long> QUEUED = ConcurrentHashMap.newKeySet();

    /** Section copies per server tick. */
    private static final int BUDGET = 4;
    /**
     * Jobs walk section indices 0 to 23, at 16 blocks each.
     */
    private static final int SECTIONS = 24; // 384 blocks total

    /**
     * Load, unload and mirror must build this key the same way, or REVERSE lookups miss their
     * entries.
     */
    private static String twinKey(ResourceKey<Level> dim, ChunkPos cp) {
        return dim.m_135782_() + "|" + cp.m_45588_();
    }

    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel sl)
                || !LimboDimension.LIMBO.equals(sl.m_46472_())) return;
        ChunkPos cp = event.getChunk().m_7697_();
        LimboDrift.Type t = LimboDrift.type(sl.m_7328_(), cp.f_45578_, cp.f_45579_);
        // Only chunks given a type other than NONE get a link, so other limbo chunks are never
        // copied or mirrored.
        if (t == LimboDrift.Type.NONE) return;
        ChunkPos twin = LimboDrift.twinChunk(t, cp.f_45578_, cp.f_45579_);
        ResourceKey<Level> twinDim = LimboDrift.twinDimension(t);
        long key = cp.m_45588_();
        // A reload replaces any earlier link for the same chunk.
        LINKS.put(key, new Link(t, twinDim, twin));
        REVERSE.computeIfAbsent(twinKey(twinDim, twin), k -> ConcurrentHashMap.newKeySet()).add(key);
        enqueue(key); // start copying immediately
    }

    @SubscribeEvent
    public static void onChunkUnload(ChunkEvent.Unload event) {
        if (!(event.getLevel() instanceof ServerLevel sl)
                || !LimboDimension.LIMBO.equals(sl.m_46472_())) return;
        long key = event.getChunk().m_7697_().m_45588_();
        Link link = LINKS.remove(key);
        if (link != null) {
            String tk = twinKey(link.twinDim, link.twinChunk);
            Set<Long> set = REVERSE.get(tk);
            if (set != null) {
                set.remove(key);
                // Empty sets are removed so REVERSE holds only sources that still have a loaded
                // limbo chunk.
                if (set.isEmpty()) REVERSE.remove(tk);
            }
        }
        // A pending job is dropped once it comes up without a link.
        QUEUED.remove(key);
    }

    private static void enqueue(long key) {
        if (QUEUED.add(key)) QUEUE.add(new long[]{key, 0});
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The tick event fires in both phases; this limits the copy work to one run per tick.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        ServerLevel limbo = server.m_129880_(LimboDimension.LIMBO);
        if (limbo == null) return;
        if (QUEUE.isEmpty()) return;
        long profileStart = ModProfiler.now();

        int budget = BUDGET;
        // Bounds the loop to roughly one pass over the queue per tick.
        int guard = QUEUE.size() + BUDGET + 8;
        while (budget > 0 && !QUEUE.isEmpty() && guard-- > 0) {
            // job[1] is the next section index; a partly done job goes back to the tail, so loaded
            // chunks advance one section each in turn. For example, a lone chunk with BUDGET 4
            // finishes its 24 sections in 6 ticks.
            long[] job = QUEUE.poll();
            long key = job[0];
            Link link = LINKS.get(key);
            ChunkPos lcp = new ChunkPos(key);
            // Dropped jobs spend no budget; only the guard caps how many are skipped in one tick.
            if (link == null || !limbo.m_7232_(lcp.f_45578_, lcp.f_45579_)) {
                QUEUED.remove(key); // gone — drop (it'll re-enqueue on next load)
                continue;
            }
            ServerLevel twin = server.m_129880_(link.twinDim);
            // Without the twin level the job is dropped and is not queued again until the chunk
            // loads again.
            if (twin == null) {
                QUEUED.remove(key);
                continue;
            }
            LevelChunk lc = limbo.m_6325_(lcp.f_45578_, lcp.f_45579_);
            LevelChunk tc = twin.m_6325_(link.twinChunk.f_45578_, link.twinChunk.f_45579_);
            LimboDrift.copySection(limbo, lc, tc, link.type, (int) job[1]);
            budget--;
            int next = (int) job[1] + 1;
            if (next < SECTIONS) {
                QUEUE.add(new long[]{key, next});
            } else {
                LimboDrift.copyBlockEntities(limbo, lc, tc); // once, after the last section
                LimboDrift.resend(limbo, lc); // push the finished chunk now
                QUEUED.remove(key);
            }
        }
        ModProfiler.add("limbo.drift", profileStart);
    }

    // ---------- break / place in any twin -> mirror to its counterpart(s) ----------

    @SubscribeEvent
    public static void onBreak(BlockEvent.BreakEvent event) {
        // A break is mirrored as air.
        mirror(event.getLevel(), event.getPos(), Blocks.f_50016_.m_49966_());
    }

    @SubscribeEvent
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        mirror(event.getLevel(), event.getPos(), event.getPlacedBlock());
    }

    private static void mirror(LevelAccessor la, BlockPos pos, BlockState state) {
        if (!(la instanceof ServerLevel sl)) return;
        MinecraftServer server = sl.m_7654_();
        if (server == null) return;
        ChunkPos cp = new ChunkPos(pos);

        if (LimboDimension.LIMBO.equals(sl.m_46472_())) {
            // Limbo side -> write into the twin this chunk drifts from.
            Link link = LINKS.get(cp.m_45588_());
            if (link == null) return;
            ServerLevel twin = server.m_129880_(link.twinDim);
            if (twin == null) return;
            BlockPos tp = LimboDrift.toTwinBlock(link.twinChunk, pos);
            // Flag 3 updates neighbours and sends the change to clients, as a normal block change
            // would.
            if (!twin.m_151570_(tp)) twin.m_7731_(tp, state, 3);
        } else {
            // Twin dim side -> write into every limbo chunk drifting from it.
            Set<Long> limboKeys = REVERSE.get(twinKey(sl.m_46472_(), cp));
            if (limboKeys == null || limboKeys.isEmpty()) return;
            ServerLevel limbo = server.m_129880_(LimboDimension.LIMBO);
            if (limbo == null) return;
            // Several limbo chunks can drift from one source chunk, and each of them gets the same
            // write.
            for (long lkey : limboKeys) {
                ChunkPos lcp = new ChunkPos(lkey);
                BlockPos lp = LimboDrift.toLimboBlock(lcp, pos);
                if (!limbo.m_151570_(lp)) limbo.m_7731_(lp, state, 3);
            }
        }
    }
}
