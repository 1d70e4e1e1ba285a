package com.example.villagefightsback.infection;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Per-level Infection state: <b>path-heads + frontier + rich blocks +
 * infested path nodes + boosts</b>.
 *
 * The <b>frontier</b> is a queue of positions used as step targets.
 * Path-heads and infested paths feed it.
 */
public class InfectionData extends SavedData {
    private static final String NAME = "thevillagefightsback_infection";

    public static final int PATH_HEAD_CAP = 100;
    public static final int FRONTIER_CAP = 60000;
    public static final int RICH_CAP = 20000;
    /** Radius in blocks within which a boost counts. */
    public static final double BOOST_RADIUS = 6.0;
    public static final int MAX_BOOST_STACKS = 19;

    private final ArrayDeque<Long> pathHeads = new ArrayDeque<>();
    private final Set<Long> pathHeadSet = new HashSet<>();
    private final ArrayDeque<Long> frontier = new ArrayDeque<>();
    private final Set<Long> frontierSet = new HashSet<>();
    private final LinkedHashSet<Long> rich = new LinkedHashSet<>();
    /** Boosts: long[]{center, expireTick}. */
    private final ArrayDeque<long[]> boosts = new ArrayDeque<>();
    /** Brain nodes that have already been seeded. */
    private final Set<Long> seeded = new HashSet<>();

    // === Infested path nodes (block positions as long) ===================
    //
    // Capped at INFESTED_CAP; the oldest entries are dropped first.
    public static final int INFESTED_CAP = 64;
    private final ArrayDeque<Long> infested = new ArrayDeque<>();
    private final Set<Long> infestedSet = new HashSet<>();

    /** Game time until which fast infection is active. */
    private long fastUntil = Long.MIN_VALUE;
    private int converted = 0;
    /** Exempted positions mapped to their expiry tick (not persisted). */
    private final Map<Long, Long> sanctioned = new HashMap<>();

    public static InfectionData get(ServerLevel level) {
        return level.m_8895_().m_164861_(InfectionData::load, InfectionData::new, NAME);
    }

    // --- seeding --------------------------------------------------------

    public boolean hasSeeded(long brainNode) { return seeded.contains(brainNode); }
    public void markSeeded(long brainNode) { if (seeded.add(brainNode)) m_77762_(); }

    // --- path-heads -----------------------------------------------------

    public void addPathHead(long pos) {
        if (pathHeadSet.add(pos)) {
            pathHeads.addLast(pos);
            while (pathHeads.size() > PATH_HEAD_CAP) {
                Long old = pathHeads.pollFirst();
                if (old != null) pathHeadSet.remove(old);
            }
        }
        addFrontier(pos); // a path-head is always also a frontier target
        m_77762_();
    }
    public Iterable<Long> pathHeadsSnapshot() { return new ArrayDeque<>(pathHeads); }
    public boolean isPathHead(long pos) { return pathHeadSet.contains(pos); }
    public void dropPathHead(long pos) {
        if (pathHeadSet.remove(pos)) { pathHeads.remove(pos); m_77762_(); }
    }

    // --- infested paths -------------------------------------------------

    public void addInfestedPath(long pos) {
        if (infestedSet.add(pos)) {
            infested.addLast(pos);
            while (infested.size() > INFESTED_CAP) {
                Long old = infested.pollFirst();
                if (old != null) infestedSet.remove(old);
            }
            m_77762_();
        }
        addFrontier(pos); // an infested path is always also a frontier target
    }
    public Iterable<Long> infestedSnapshot() { return new ArrayDeque<>(infested); }

    // --- frontier -------------------------------------------------------

    public void addFrontier(long pos) {
        if (frontierSet.size() >= FRONTIER_CAP) return;
        if (frontierSet.add(pos)) { frontier.addLast(pos); m_77762_(); }
    }
    public int frontierSize() { return frontier.size(); }

    /** Global conversion counter. */
    public void incConverted() { converted++; m_77762_(); }
    public void decConverted() { if (converted > 0) { converted--; m_77762_(); } }
    public int convertedCount() { return converted; }

    /** Pops the next frontier target (oldest node first). */
    public Long pollFrontier() {
        return frontier.pollFirst();
    }
    public void reactivate(long pos) { frontier.addLast(pos); }
    public void retire(long pos) { frontierSet.remove(pos); }

    // --- rich blocks ----------------------------------------------------

    public void addRich(long pos) {
        if (rich.size() >= RICH_CAP) return;
        if (rich.add(pos)) m_77762_();
    }
    public void removeRich(long pos) { if (rich.remove(pos)) m_77762_(); }
    public BlockPos nearestRich(BlockPos from, double range) { return nearestRich(from, range, null); }

    /** Nearest rich node within {@code range}, skipping {@code exclude} positions. */
    public BlockPos nearestRich(BlockPos from, double range, Set<Long> exclude) {
        double r2 = range * range;
        int scanned = 0;
        net.minecraft.core.BlockPos best = null;
        double bestD = Double.MAX_VALUE;
        for (long l : rich) {
            if (++scanned > 2048) break; // scan at most 2048 entries
            if (exclude != null && exclude.contains(l)) continue;
            net.minecraft.core.BlockPos p = net.minecraft.core.BlockPos.m_122022_(l);
            double d = p.m_123331_(from);
            if (d <= r2 && d < bestD) { bestD = d; best = p; }
        }
        return best;
    }

    // --- boosts ---------------------------------------------------------

    public void addBoost(long center, long expire) { boosts.addLast(new long[]{center, expire}); m_77762_(); }

    /** Growth multiplier at this spot: 1 + active boosts
     *  near {@code pos} (max 19). */
    public double multiplierAt(BlockPos pos, long now) {
        final double r2 = BOOST_RADIUS * BOOST_RADIUS;
        int stacks = 0;
        for (long[] b : boosts) {
            if (b[1] <= now) continue;
            if (BlockPos.m_122022_(b[0]).m_123331_(pos) <= r2) stacks++;
        }
        if (stacks > MAX_BOOST_STACKS) stacks = MAX_BOOST_STACKS;
        return 1 + stacks;
    }

    public void pruneBoosts(long now) {
        boolean changed = false;
        while (!boosts.isEmpty() && boosts.peekFirst()[1] <= now) { boosts.pollFirst(); changed = true; }
        if (changed) m_77762_();
    }

    // --- Fast-Infection window -------------------------------------------

    /** Sets/extends the "Fast Infection" window to at least {@code t}. */
    public void setFastUntil(long t) { fastUntil = Math.max(fastUntil, t); m_77762_(); }
    public boolean isFast(long now) { return now < fastUntil; }

    // --- exemptions -----------------------------------------------------

    /** Exempts this position for 100 ticks. */
    public void sanction(long pos, long now) { sanctioned.put(pos, now + 100L); }
    /** True while the exemption for this position is active; drops it once expired. */
    public boolean wasSanctioned(long pos, long now) {
        Long exp = sanctioned.get(pos);
        if (exp == null) return false;
        if (exp <= now) { sanctioned.remove(pos); return false; }
        return true; // not consumed here
    }
    /** Removes expired exemptions. */
    public void cleanupSanctioned(long now) {
        sanctioned.values().removeIf(e -> e <= now);
    }

    // --- persistence ----------------------------------------------------

    private static long[] toArray(Collection<Long> c) {
        long[] a = new long[c.size()];
        int i = 0;
        for (long l : c) a[i++] = l;
        return a;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128388_("pathHeads", toArray(pathHeads));
        tag.m_128388_("frontier", toArray(frontier));
        tag.m_128388_("rich", toArray(rich));
        tag.m_128388_("seeded", toArray(seeded));
        tag.m_128388_("infested", toArray(infested));
        tag.m_128356_("fastUntil", fastUntil);
        tag.m_128405_("convertedV3", converted);
        long[] bc = new long[boosts.size()];
        long[] be = new long[boosts.size()];
        int i = 0;
        for (long[] b : boosts) { bc[i] = b[0]; be[i] = b[1]; i++; }
        tag.m_128388_("boostC", bc);
        tag.m_128388_("boostE", be);
        return tag;
    }

    public static InfectionData load(CompoundTag tag) {
        InfectionData d = new InfectionData();
        for (long l : tag.m_128467_("pathHeads")) { d.pathHeads.addLast(l); d.pathHeadSet.add(l); }
        for (long l : tag.m_128467_("frontier")) { d.frontier.addLast(l); d.frontierSet.add(l); }
        for (long l : tag.m_128467_("rich")) d.rich.add(l);
        for (long l : tag.m_128467_("seeded")) d.seeded.add(l);
        for (long l : tag.m_128467_("infested")) { d.infested.addLast(l); d.infestedSet.add(l); }
        d.fastUntil = tag.m_128454_("fastUntil");
        d.converted = tag.m_128451_("convertedV3");
        long[] bc = tag.m_128467_("boostC");
        long[] be = tag.m_128467_("boostE");
        for (int i = 0; i < bc.length && i < be.length; i++) d.boosts.addLast(new long[]{bc[i], be[i]});
        return d;
    }
}
