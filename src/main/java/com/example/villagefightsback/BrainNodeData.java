package com.example.villagefightsback;

import com.example.villagefightsback.wall.WallPlan;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Per-world persistent data for the Brain Node. Tracks placed block positions and stores
 * each node cluster's level and emerald stash, plus the one-time records kept per village.
 *
 * <p>Levels run from 1 to {@link #MAX_LEVEL}. Crossing the level-up threshold auto-promotes
 * the node and subtracts the cost.
 */
public class BrainNodeData extends SavedData {

    private static final String NAME = "thevillagefightsback_brain_node";

    public static final int MAX_LEVEL = 4;
    public static final int MIN_EMERALDS_LEVEL1 = -32;
    /**
     * Base emerald cost to advance, indexed by the current level:
     * {@link #COST_TO_ADVANCE}{@code [level]} is the cost to go from {@code level} to
     * {@code level + 1}. Index 0 is unused.
     *
     * <p>The cumulative ladder is 0 → 32 → 288 → 800 for levels 1, 2, 3, 4, so the node reaches
     * level 2 at 32 turned-in emeralds, level 3 at 288 total, level 4 at 800 total.
     */
    private static final int[] COST_TO_ADVANCE = {
            0,     // unused
            32,    // L1 -> L2
            256,   // L2 -> L3
            512    // L3 -> L4
    };

    /** Clustering radius (blocks) used to fold nearby brain-node positions onto one record. */
    private static final double CLUSTER = 100.0;

    /**
     * Scaled cost to advance FROM {@code level} (1..3). Scales the base
     * {@link #COST_TO_ADVANCE} entry by {@link Config#levelUpThresholdMult()}, never below 1.
     */
    private static int scaledCost(int level) {
        return Math.max(1, (int) Math.round(COST_TO_ADVANCE[level] * Config.levelUpThresholdMult()));
    }

    /** Per-node state: a level and an emerald balance, kept together. */
    public final class Econ {
        private int level = 1;
        private int emeralds = 0;
        /** Game-day of the last income grant. */
        private long lastIncomeDay = Long.MIN_VALUE;

        public int getLevel() { return level; }
        public int getEmeralds() { return emeralds; }

        /** Force this node's level. Clears the emerald balance. */
        public void setLevel(int lvl) {
            this.level = Math.max(1, Math.min(MAX_LEVEL, lvl));
            this.emeralds = 0;
            BrainNodeData.this.m_77762_();
        }

        public boolean isMaxLevel() {
            return level >= MAX_LEVEL;
        }

        /** Emeralds required to advance beyond the current level. -1 once maxed. */
        public int costForNext() {
            return isMaxLevel() ? -1 : scaledCost(level);
        }

        /** Game-day of the last income grant ({@link Long#MIN_VALUE} if never). */
        public long getLastIncomeDay() { return lastIncomeDay; }

        public void setLastIncomeDay(long day) {
            this.lastIncomeDay = day;
            BrainNodeData.this.m_77762_();
        }

        /**
         * Add emeralds. Auto-promotes the level when the running balance crosses
         * {@link #costForNext()} (subtracting cost). A negative {@code n} demotes instead:
         * while the balance is negative the level drops and the cost to advance from the new
         * level is added back, clamped at {@link #MIN_EMERALDS_LEVEL1} at level 1. Returns the
         * number of levels gained (positive = promoted, negative = demoted).
         */
        public int addEmeralds(int n) {
            if (n == 0) return 0;
            emeralds += n;
            int delta = 0;
            if (n > 0) {
                while (!isMaxLevel()) {
                    int cost = scaledCost(level);
                    if (emeralds < cost) break;
                    emeralds -= cost;
                    level++;
                    delta++;
                }
            } else {
                while (emeralds < 0 && level > 1) {
                    level--;
                    emeralds += scaledCost(level);
                    delta--;
                }
                if (level <= 1 && emeralds < MIN_EMERALDS_LEVEL1) {
                    emeralds = MIN_EMERALDS_LEVEL1;
                }
            }
            BrainNodeData.this.m_77762_();
            if (delta < 0) {
                MinecraftServer srv = ServerLifecycleHooks.getCurrentServer();
                if (srv != null) BrainNodeEvents.broadcastPhaseBanner(srv, level);
            }
            return delta;
        }

        /** Deducts {@code n} emeralds via {@link #addEmeralds(int)} with the negation.
         *  Returns false for a non-positive {@code n}. */
        public boolean spendEmeralds(int n) {
            if (n <= 0) return false;
            addEmeralds(-n);
            return true;
        }
    }

    /**
     * Returns the shared {@link Econ} for the brain-node cluster containing
     * {@code brainNode} (keyed by its {@link #econs} anchor), creating it at L1 if absent.
     */
    public Econ econ(GlobalPos brainNode) {
        for (var e : econs.entrySet()) {
            GlobalPos k = e.getKey();
            if (k.m_122640_().equals(brainNode.m_122640_())
                    && k.m_122646_().m_123331_(brainNode.m_122646_()) <= CLUSTER * CLUSTER) {
                return e.getValue();
            }
        }
        Econ e = new Econ();
        econs.put(brainNode, e);
        m_77762_();
        return e;
    }

    private final Map<GlobalPos, Econ> econs = new HashMap<>();
    private final Set<GlobalPos> blocks = new HashSet<>();
    /** Positions of the blocks that make up each Brain Node. */
    private final Set<GlobalPos> nodes = new HashSet<>();
    /** Centers that have already been serviced (one-time flag). */
    private final Set<GlobalPos> servicedCenters = new HashSet<>();
    /** Brain-node anchors already announced, so the message fires once per village. */
    private final Set<GlobalPos> announced = new HashSet<>();
    private final Map<GlobalPos, WallPlan> wallPlans = new HashMap<>();
    private final Map<GlobalPos, WallPlan> outerWallPlans = new HashMap<>();
    /** Village centers whose inner-wall defenders have already been summoned. Outer defenders
     *  are tracked separately via {@link #outerDefendersBuilt}. */
    private final Set<GlobalPos> defendersBuilt = new HashSet<>();
    /** Village centers whose outer-wall defenders have been summoned. */
    private final Set<GlobalPos> outerDefendersBuilt = new HashSet<>();
    /** Village centers whose dome has been built. */
    private final Set<GlobalPos> domeBuilt = new HashSet<>();
    /** Village centers that have already been expanded. */
    private final Set<GlobalPos> expanded = new HashSet<>();
    /** Bell positions → the player who placed the bell. */
    private final Map<GlobalPos, UUID> bellPlacers = new HashMap<>();

    public static BrainNodeData get(MinecraftServer server) {
        ServerLevel overworld = server.m_129783_();
        return overworld.m_8895_().m_164861_(BrainNodeData::load, BrainNodeData::new, NAME);
    }

    /** Admin: erase everything keyed by a brain-node anchor within {@link #CLUSTER} of
     *  {@code seed} — the economy plus the (dim, pos)-keyed one-time records. */
    public void eraseVillage(GlobalPos seed) {
        boolean changed = false;
        changed |= econs.keySet().removeIf(p -> nearCluster(p, seed));
        changed |= servicedCenters.removeIf(p -> nearCluster(p, seed));
        changed |= announced.removeIf(p -> nearCluster(p, seed));
        changed |= defendersBuilt.removeIf(p -> nearCluster(p, seed));
        changed |= domeBuilt.removeIf(p -> nearCluster(p, seed));
        changed |= expanded.removeIf(p -> nearCluster(p, seed));
        changed |= wallPlans.keySet().removeIf(p -> nearCluster(p, seed));
        changed |= outerWallPlans.keySet().removeIf(p -> nearCluster(p, seed));
        changed |= outerDefendersBuilt.removeIf(p -> nearCluster(p, seed));
        if (changed) m_77762_();
    }

    private static boolean nearCluster(GlobalPos a, GlobalPos b) {
        return a.m_122640_().equals(b.m_122640_())
                && a.m_122646_().m_123331_(b.m_122646_()) <= CLUSTER * CLUSTER;
    }

    // ---- multi-block geometry ----

    public Set<GlobalPos> blocks() {
        return blocks;
    }

    public void addBlock(GlobalPos pos) {
        if (blocks.add(pos)) m_77762_();
    }

    public void removeBlock(GlobalPos pos) {
        if (blocks.remove(pos)) m_77762_();
    }

    /** Brain Node blocks — see {@link #nodes}. */
    public Set<GlobalPos> nodes() {
        return nodes;
    }

    public void addNode(GlobalPos pos) {
        if (nodes.add(pos)) m_77762_();
    }

    public void removeNode(GlobalPos pos) {
        if (nodes.remove(pos)) m_77762_();
    }

    // ---- serviced centers ----

    public boolean isServiced(GlobalPos center) {
        return servicedCenters.contains(center);
    }

    public void addServiced(GlobalPos center) {
        if (servicedCenters.add(center)) m_77762_();
    }

    // ---- brain-node-ready announcement ----

    public boolean isAnnounced(GlobalPos brainNode) {
        return announced.contains(brainNode);
    }

    public void markAnnounced(GlobalPos brainNode) {
        if (announced.add(brainNode)) m_77762_();
    }

    // ---- wall plans (one per brain-node anchor) ----

    public Collection<WallPlan> wallPlans() {
        return wallPlans.values();
    }

    public WallPlan getWallPlan(GlobalPos brainNode) {
        return wallPlans.get(brainNode);
    }

    public void putWallPlan(WallPlan plan) {
        wallPlans.put(plan.brainNode(), plan);
        m_77762_();
    }

    public void removeWallPlan(GlobalPos brainNode) {
        WallPlan removed = wallPlans.remove(brainNode);
        if (removed != null) m_77762_();
        // Also forget the defender-latch for this village, so the next wall plan (or this
        // one, on rebuild) re-summons the defenders.
        if (defendersBuilt.remove(brainNode)) m_77762_();
    }

    /** All outer-ring wall plans. */
    public Collection<WallPlan> outerWallPlans() { return outerWallPlans.values(); }

    public WallPlan getOuterWallPlan(GlobalPos brainNode) { return outerWallPlans.get(brainNode); }

    public void putOuterWallPlan(WallPlan plan) {
        outerWallPlans.put(plan.brainNode(), plan);
        m_77762_();
    }

    /** Has the outer-wall defender spawn already fired for this village center. */
    public boolean areOuterDefendersBuilt(GlobalPos brainNode) {
        return outerDefendersBuilt.contains(brainNode);
    }

    /** One-shot latch — call after the outer-wall defenders are summoned (mirrors {@link #markDefendersBuilt}). */
    public void markOuterDefendersBuilt(GlobalPos brainNode) {
        if (outerDefendersBuilt.add(brainNode)) m_77762_();
    }

    /** Has the one-shot defender spawn already fired for this village center. */
    public boolean areDefendersBuilt(GlobalPos brainNode) {
        return defendersBuilt.contains(brainNode);
    }

    /** One-shot latch — call after the defenders are summoned. Idempotent. */
    public void markDefendersBuilt(GlobalPos brainNode) {
        if (defendersBuilt.add(brainNode)) m_77762_();
    }

    // ---- dome ----

    public boolean isDomeBuilt(GlobalPos brainNode) {
        return domeBuilt.contains(brainNode);
    }

    public void markDomeBuilt(GlobalPos brainNode) {
        if (domeBuilt.add(brainNode)) m_77762_();
    }

    // ---- expansion ----

    public boolean isExpanded(GlobalPos brainNode) {
        return expanded.contains(brainNode);
    }

    public void markExpanded(GlobalPos brainNode) {
        if (expanded.add(brainNode)) m_77762_();
    }

    // ---- bell placers ----

    public void recordBellPlacer(GlobalPos bell, UUID player) {
        bellPlacers.put(bell, player);
        m_77762_();
    }

    /** Return + remove the player who placed the bell at this position (null if unknown). */
    public UUID takeBellPlacer(GlobalPos bell) {
        UUID p = bellPlacers.remove(bell);
        if (p != null) m_77762_();
        return p;
    }

    // ---- persistence ----

    public static BrainNodeData load(CompoundTag tag) {
        BrainNodeData d = new BrainNodeData();
        readPositions(tag, "blocks", d.blocks);
        readPositions(tag, "nodes", d.nodes);
        readPositions(tag, "serviced", d.servicedCenters);
        readPositions(tag, "announced", d.announced);
        readPositions(tag, "defenders", d.defendersBuilt);
        readPositions(tag, "outerDefenders", d.outerDefendersBuilt);
        readPositions(tag, "dome", d.domeBuilt);
        readPositions(tag, "expanded", d.expanded);
        ListTag eList = tag.m_128437_("econs", 10);
        for (int i = 0; i < eList.size(); i++) {
            CompoundTag e = eList.m_128728_(i);
            ResourceKey<Level> dim = ResourceKey.m_135785_(
                    Registries.f_256858_, new ResourceLocation(e.m_128461_("dim")));
            GlobalPos key = GlobalPos.m_122643_(dim, BlockPos.m_122022_(e.m_128454_("pos")));
            Econ ec = d.new Econ();
            ec.level = Math.max(1, e.m_128451_("level"));
            ec.emeralds = e.m_128451_("emeralds");
            ec.lastIncomeDay = e.m_128441_("income") ? e.m_128454_("income") : Long.MIN_VALUE;
            d.econs.put(key, ec);
        }
        // One-time migration: the old global level/emeralds/lastIncomeDay keys seed the economy
        // of the first stored block position.
        if (eList.isEmpty() && tag.m_128441_("level") && !d.blocks.isEmpty()) {
            Econ ec = d.new Econ();
            ec.level = Math.max(1, tag.m_128451_("level"));
            ec.emeralds = tag.m_128451_("emeralds");
            ec.lastIncomeDay = tag.m_128441_("lastIncomeDay") ? tag.m_128454_("lastIncomeDay") : Long.MIN_VALUE;
            d.econs.put(d.blocks.iterator().next(), ec);
        }
        ListTag wlist = tag.m_128437_("wallPlans", 10);
        for (int i = 0; i < wlist.size(); i++) {
            WallPlan p = WallPlan.load(wlist.m_128728_(i));
            d.wallPlans.put(p.brainNode(), p);
        }
        ListTag olist = tag.m_128437_("outerWallPlans", 10);
        for (int i = 0; i < olist.size(); i++) {
            WallPlan p = WallPlan.load(olist.m_128728_(i));
            d.outerWallPlans.put(p.brainNode(), p);
        }
        ListTag bList = tag.m_128437_("bellPlacers", 10);
        for (int i = 0; i < bList.size(); i++) {
            CompoundTag b = bList.m_128728_(i);
            ResourceKey<Level> dim = ResourceKey.m_135785_(
                    Registries.f_256858_, new ResourceLocation(b.m_128461_("dim")));
            d.bellPlacers.put(GlobalPos.m_122643_(dim, BlockPos.m_122022_(b.m_128454_("pos"))), b.m_128342_("player"));
        }
        return d;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        writePositions(tag, "blocks", blocks);
        writePositions(tag, "nodes", nodes);
        writePositions(tag, "serviced", servicedCenters);
        writePositions(tag, "announced", announced);
        writePositions(tag, "defenders", defendersBuilt);
        writePositions(tag, "outerDefenders", outerDefendersBuilt);
        writePositions(tag, "dome", domeBuilt);
        writePositions(tag, "expanded", expanded);
        ListTag eList = new ListTag();
        for (var e : econs.entrySet()) {
            CompoundTag t = new CompoundTag();
            t.m_128359_("dim", e.getKey().m_122640_().m_135782_().toString());
            t.m_128356_("pos", e.getKey().m_122646_().m_121878_());
            t.m_128405_("level", e.getValue().level);
            t.m_128405_("emeralds", e.getValue().emeralds);
            t.m_128356_("income", e.getValue().lastIncomeDay);
            eList.add(t);
        }
        tag.m_128365_("econs", eList);
        ListTag wlist = new ListTag();
        for (WallPlan p : wallPlans.values()) wlist.add(p.save());
        tag.m_128365_("wallPlans", wlist);
        ListTag olist = new ListTag();
        for (WallPlan p : outerWallPlans.values()) olist.add(p.save());
        tag.m_128365_("outerWallPlans", olist);
        ListTag bList = new ListTag();
        for (var e : bellPlacers.entrySet()) {
            CompoundTag t = new CompoundTag();
            t.m_128359_("dim", e.getKey().m_122640_().m_135782_().toString());
            t.m_128356_("pos", e.getKey().m_122646_().m_121878_());
            t.m_128362_("player", e.getValue());
            bList.add(t);
        }
        tag.m_128365_("bellPlacers", bList);
        return tag;
    }

    private static void writePositions(CompoundTag tag, String key, Set<GlobalPos> set) {
        ListTag list = new ListTag();
        for (GlobalPos gp : set) {
            CompoundTag t = new CompoundTag();
            t.m_128359_("dim", gp.m_122640_().m_135782_().toString());
            t.m_128356_("pos", gp.m_122646_().m_121878_());
            list.add(t);
        }
        tag.m_128365_(key, list);
    }

    private static void readPositions(CompoundTag tag, String key, Set<GlobalPos> out) {
        ListTag list = tag.m_128437_(key, 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            ResourceKey<Level> dim = ResourceKey.m_135785_(
                    Registries.f_256858_, new ResourceLocation(t.m_128461_("dim")));
            out.add(GlobalPos.m_122643_(dim, BlockPos.m_122022_(t.m_128454_("pos"))));
        }
    }
}
