/*
 * Keeps saved world data that lists placed cheap scaffold positions, grouped into per-dimension
 * batches that share one expiry. A placement reaches addPos through track; it joins the
 * dimension's open batch if that batch's grouping window has not lapsed, and otherwise opens a new
 * one. Through tick, expire clears batches whose expiry has passed. It removes only positions in
 * loaded chunks that still hold the scaffold, and drops a batch once all its positions are
 * handled. The batch list is written by the save method and rebuilt by load, while the map of open
 * batches lives only in memory.
 */
package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Tracks every cheap scaffold placed, grouped into batches per dimension,
 * and removes a batch's blocks once its lifetime has passed.
 */
public class CheapScaffoldManager extends SavedData {
    private static final String NAME = "thevillagefightsback_cheap_scaffold";
    public static final long LIFETIME = 600L; // 30 s
    /**
     * A block joining a batch inherits that batch's expiry, so it can vanish up to this many ticks
     * before LIFETIME has passed since its own placement.
     */
    private static final long GROUP_WINDOW = 60L; // 3 s

    private static final class Batch {
        ResourceKey<Level> dim;
        long expiry;
        long openUntil;
        final List<Long> positions = new ArrayList<>();
    }

    private final List<Batch> batches = new ArrayList<>();
    /**
     * This map is neither saved nor refilled by load, so the first placement after loading always
     * opens a new batch, even if a saved batch's openUntil has not passed.
     */
    private final transient Map<ResourceKey<Level>, Batch> open = new HashMap<>();

    public static CheapScaffoldManager get(MinecraftServer server) {
        // The data is stored in the overworld's data storage under NAME, so one instance serves
        // all dimensions. load runs when saved data exists, and the constructor runs otherwise.
        return server.m_129783_().m_8895_()
                .m_164861_(CheapScaffoldManager::load, CheapScaffoldManager::new, NAME);
    }

    public static void track(ServerLevel level, BlockPos pos) {
        get(level.m_7654_()).addPos(level.m_46472_(), pos, level.m_46467_());
    }

    private void addPos(ResourceKey<Level> dim, BlockPos pos, long now) {
        Batch b = open.get(dim);
        // For example, a first block at tick 1000 gives expiry 1600 and openUntil 1060. A block at
        // tick 1060 joins that batch, while one at 1061 starts a new batch expiring at 1661.
        if (b == null || now > b.openUntil) { // window lapsed or first block -> start a new batch
            b = new Batch();
            b.dim = dim;
            b.expiry = now + LIFETIME;
            b.openUntil = now + GROUP_WINDOW;
            batches.add(b);
            open.put(dim, b);
        }
        b.positions.add(pos.m_121878_());
        m_77762_();
    }

    public static void tick(MinecraftServer server) {
        get(server).expire(server);
    }

    private void expire(MinecraftServer server) {
        if (batches.isEmpty()) return;
        long now = server.m_129783_().m_46467_();
        Iterator<Batch> it = batches.iterator();
        boolean changed = false;
        while (it.hasNext()) {
            Batch b = it.next();
            // A batch is due once game time reaches its expiry, so expiry 1600 is handled from
            // tick 1600 on.
            if (now < b.expiry) continue;
            ServerLevel level = server.m_129880_(b.dim);
            // When the dimension cannot be found, block removal is skipped and the batch is
            // dropped at once together with all its positions.
            if (level != null) {
                int before = b.positions.size();
                Iterator<Long> pit = b.positions.iterator();
                while (pit.hasNext()) {
                    BlockPos p = BlockPos.m_122022_(pit.next());
                    // Positions in unloaded chunks stay in the batch and are retried on later
                    // ticks, so an expired batch lingers until its area loads.
                    if (!level.m_46805_(p)) continue;
                    if (level.m_8055_(p).m_60713_(ModBlocks.CHEAP_SCAFFOLD.get())) {
                        level.m_7471_(p, false);
                    }
                    // The position is removed whether or not the block was still scaffold, so a
                    // spot that now holds another block is forgotten rather than retried.
                    pit.remove();
                }
                if (b.positions.size() < before) changed = true;
                if (!b.positions.isEmpty()) continue;
            }
            it.remove();
            open.values().remove(b);
            changed = true;
        }
        // The data is marked dirty only when a position or batch was removed, so batches waiting
        // on unloaded chunks do not force a save every tick.
        if (changed) m_77762_();
    }

    public static CheapScaffoldManager load(CompoundTag tag) {
        CheapScaffoldManager d = new CheapScaffoldManager();
        // Type 10 selects the compound entries written by the save method.
        ListTag list = tag.m_128437_("batches", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.m_128728_(i);
            Batch b = new Batch();
            b.dim = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(c.m_128461_("dim")));
            b.expiry = c.m_128454_("expiry");
            b.openUntil = c.m_128454_("openUntil");
            for (long l : c.m_128467_("pos")) b.positions.add(l);
            d.batches.add(b);
        }
        return d;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        for (Batch b : batches) {
            CompoundTag c = new CompoundTag();
            c.m_128359_("dim", b.dim.m_135782_().toString());
            c.m_128356_("expiry", b.expiry);
            c.m_128356_("openUntil", b.openUntil);
            long[] arr = new long[b.positions.size()];
            for (int i = 0; i < arr.length; i++) arr[i] = b.positions.get(i);
            c.m_128388_("pos", arr);
            list.add(c);
        }
        tag.m_128365_("batches", list);
        return tag;
    }
}
