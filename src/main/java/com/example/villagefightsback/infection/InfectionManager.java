package com.example.villagefightsback.infection;

import com.example.villagefightsback.BrainNodeData;
import com.example.villagefightsback.Config;
import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.ModProfiler;
import com.example.villagefightsback.TheVillageFightsBack;
import com.example.villagefightsback.goal.MinerGoal;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The fertile zone and the emerald faction's infested paths, driven from the server tick over
 * {@link InfectionData}.
 * <ul>
 *   <li>From level 2 ("Fertilization") each brain node is seeded once: the ground on its four sides
 *       becomes dirt path (where it is path ground) and a path head. Each cycle every head lengthens
 *       its path by one block of path ground leading away from its node, within the reach.</li>
 *   <li>The frontier's targets (path blocks and infested paths; a live head waits until it moves on)
 *       are polled in turn, each at most once a cycle, and take one step: the first candidate block
 *       touching the target (its 3x3x3 box) turns fertile and is counted, else the first fertile one
 *       turns rich and goes into the rich index miners read; a target with neither left is retired.
 *       Every conversion gives {@link FertileFlora#onConverted} its chance.</li>
 *   <li>Eligible villagers within the brain radius of a level-2 node are promoted to miners.</li>
 * </ul>
 * Rates the code states nowhere, taken from the nearest stated ones: a cycle every 40 ticks
 * (UnleashedManager's node cadence); 24 frontier steps per level and cycle, times
 * {@code multiplier_block_infection_speed} (SculkCatalystEvents' MAX_SPREAD, the most fertile blocks
 * another spread places at once); infested paths outside any node's reach step only once per 100
 * ticks (the virus's ground-rot interval, EmeraldVirusEvents.PATH_INTERVAL); the brain radius is
 * 100 x {@code multiplier_brain_influence_radius}, as Config.apply sets it, and the reach that radius
 * x {@code multiplier_block_infection_reach}; the miner goal has the wall-build goal's priority 3.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback")
public final class InfectionManager {

    private InfectionManager() {}

    private static final int FERTILE_LEVEL = 2;
    private static final int INTERVAL = 40;
    private static final int SLOW_INTERVAL = 100;
    private static final int STEPS = 24;
    /**
     * This is scaled by the brain-radius multiplier on each cycle, not here.
     */
    private static final double BRAIN_RADIUS = 100.0;
    private static final int MINER_PRIORITY = 3;

    /** Lays an Infested Path at {@code pos} and records it, when emerald infestation is enabled and may convert it. */
    public static void placeInfestedPath(ServerLevel level, BlockPos pos) {
        // Nothing is placed or recorded unless infestation is on and the block may be converted.
        if (!Config.emeraldInfestationEnabled() || !BlockMatcher.isCandidate(level, pos, level.m_8055_(pos))) return;
        level.m_46597_(pos, ModBlocks.INFESTED_PATH.get().m_49966_());
        InfectionData.get(level).addInfestedPath(pos.m_121878_());
    }

    /** The recorded infested paths within {@code radius} of {@code center} that still hold the block. */
    public static List<BlockPos> infestedPathsWithin(ServerLevel level, BlockPos center, double radius) {
        List<BlockPos> out = new ArrayList<>();
        for (long l : InfectionData.get(level).infestedSnapshot()) {
            BlockPos p = BlockPos.m_122022_(l);
            // Records whose block is gone are skipped here but stay recorded.
            if (p.m_123331_(center) <= radius * radius
                    && level.m_8055_(p).m_60713_(ModBlocks.INFESTED_PATH.get())) out.add(p);
        }
        return out;
    }

    /** Adds the {@link MinerGoal} to this villager once. */
    public static void ensureMinerGoal(Villager villager) {
        // Scanning the goals first keeps a second MinerGoal from being added.
        for (WrappedGoal w : villager.f_21345_.m_148105_()) {
            if (w.m_26015_() instanceof MinerGoal) return;
        }
        villager.f_21345_.m_25352_(MINER_PRIORITY, new MinerGoal(villager));
    }

    /** One cycle: seeding, miners, path heads and frontier steps in every level. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null || server.m_129921_() % INTERVAL != 0) return;
        long profileStart = ModProfiler.now();
        // Cycles fall on multiples of 40, so this is true at ticks 0 and 120 of every 200. That is
        // two turns in five cycles, or once per 100 ticks on average.
        boolean slowTurn = server.m_129921_() % SLOW_INTERVAL < INTERVAL;
        double radius = BRAIN_RADIUS * Config.brainRadiusMult();
        double reach = radius * Config.infectionReachMult();
        BrainNodeData data = BrainNodeData.get(server);
        for (ServerLevel level : server.m_129785_()) {
            InfectionData inf = InfectionData.get(level);
            List<BlockPos> nodes = new ArrayList<>();
            for (GlobalPos gp : new ArrayList<>(data.blocks())) {
                if (!gp.m_122640_().equals(level.m_46472_()) || data.econ(gp).getLevel() < FERTILE_LEVEL) continue;
                BlockPos node = gp.m_122646_();
                // Unloaded nodes still enter the list, so their reach still counts for paths and
                // frontier targets.
                nodes.add(node);
                if (!level.m_46749_(node)) continue;
                for (Villager v : level.m_6443_(Villager.class, new AABB(node).m_82400_(radius),
                        v -> v.m_6084_() && MinerRole.eligible(v))) MinerRole.promote(v);
                // Each node is seeded once, and only while it is loaded.
                if (Config.blockInfectionEnabled() && !inf.hasSeeded(node.m_121878_())) seed(level, inf, node);
            }
            if (Config.blockInfectionEnabled()) growPaths(level, inf, nodes, reach);
            // Spread runs even with block infection off, so infested paths outside every reach
            // still take their steps.
            spread(level, inf, nodes, reach, slowTurn);
        }
        ModProfiler.add("infection", profileStart);
    }

    private static void seed(ServerLevel level, InfectionData inf, BlockPos node) {
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos g = node.m_121945_(d).m_7495_();
            // The head is recorded even where the ground is not path ground; growPaths drops it on
            // its first turn.
            if (BlockMatcher.isPathGround(level.m_8055_(g))) level.m_46597_(g, Blocks.f_152481_.m_49966_());
            inf.addPathHead(g.m_121878_());
        }
        inf.markSeeded(node.m_121878_());
        TheVillageFightsBack.LOGGER.info("[The Village Fights Back] fertile zone seeded at {}", node);
    }

    private static void growPaths(ServerLevel level, InfectionData inf, List<BlockPos> nodes, double reach) {
        // This is a snapshot, because heads are dropped and added inside the loop.
        for (long h : inf.pathHeadsSnapshot()) {
            BlockPos p = BlockPos.m_122022_(h), node = nodeFor(nodes, p, reach);
            // Unloaded heads stay as they are until their chunk loads.
            if (!level.m_46749_(p)) continue;
            // Each head is replaced by at most one successor. A path grows one block a cycle and
            // ends when no successor exists or no node is in reach.
            inf.dropPathHead(h);
            List<BlockPos> next = new ArrayList<>();
            if (node != null && BlockMatcher.isPath(level.m_8055_(p))) {
                for (Direction d : Direction.Plane.HORIZONTAL) {
                    for (int dy = -1; dy <= 1; dy++) {
                        BlockPos g = p.m_121945_(d).m_6630_(dy);
                        // The next block must be path ground with air above it, at most one step
                        // up or down, strictly farther from the node, and still within reach.
                        if (level.m_46749_(g) && BlockMatcher.isPathGround(level.m_8055_(g))
                                && level.m_8055_(g.m_7494_()).m_60795_()
                                && g.m_123331_(node) > p.m_123331_(node) && g.m_123331_(node) <= reach * reach) next.add(g);
                    }
                }
            }
            if (next.isEmpty()) continue;
            BlockPos g = next.get(level.m_213780_().m_188503_(next.size()));
            level.m_46597_(g, Blocks.f_152481_.m_49966_());
            inf.addPathHead(g.m_121878_());
        }
    }

    private static void spread(ServerLevel level, InfectionData inf, List<BlockPos> nodes, double reach, boolean slowTurn) {
        // Capped at the frontier size, so every poll finds a target and none is stepped twice. At
        // multiplier 1.5 this gives ceil(36) = 36 steps.
        for (int i = Math.min((int) Math.ceil(STEPS * Config.infectionSpeedMult()), inf.frontierSize()); i > 0; i--) {
            Long l = inf.pollFrontier();
            BlockPos t = BlockPos.m_122022_(l);
            boolean byNode = nodeFor(nodes, t, reach) != null;
            // Unloaded targets and live path heads go back to the frontier untouched.
            if (!level.m_46749_(t) || inf.isPathHead(l)) inf.reactivate(l);
            else if (!byNode && !level.m_8055_(t).m_60713_(ModBlocks.INFESTED_PATH.get())) inf.retire(l);
            else if (byNode ? !Config.blockInfectionEnabled() : !slowTurn || !Config.emeraldInfestationEnabled()) inf.reactivate(l);
            else step(level, inf, l, t);
        }
    }

    private static void step(ServerLevel level, InfectionData inf, long l, BlockPos t) {
        BlockPos rich = null;
        // The 27 blocks are tried in iteration order, and the first candidate wins over any rich
        // upgrade.
        for (BlockPos p : BlockPos.m_121940_(t.m_7918_(-1, -1, -1), t.m_7918_(1, 1, 1))) {
            if (!level.m_46749_(p)) continue;
            BlockState s = level.m_8055_(p);
            if (BlockMatcher.isCandidate(level, p, s)) {
                convert(level, inf, p.m_7949_(), s, false);
                inf.reactivate(l);
                return;
            }
            if (rich == null && BlockMatcher.isFertileUpgradable(s)) rich = p.m_7949_();
        }
        // With neither a candidate nor a fertile block left, the target is retired.
        if (rich == null) { inf.retire(l); return; }
        convert(level, inf, rich, level.m_8055_(rich), true);
        inf.reactivate(l);
    }

    private static void convert(ServerLevel level, InfectionData inf, BlockPos p, BlockState s, boolean rich) {
        BlockState c = BlockMatcher.convertedState(s, rich);
        // An unconvertible state changes nothing and is not counted, but the caller still requeues
        // the target.
        if (c == null) return;
        level.m_7731_(p, c, 3);
        // Rich blocks go into the index that miners read; fertile ones are only counted.
        if (rich) inf.addRich(p.m_121878_());
        else inf.incConverted();
        FertileFlora.onConverted(level, p);
    }

    /** The nearest of {@code nodes} within {@code reach} of {@code p}, or null. */
    private static BlockPos nodeFor(List<BlockPos> nodes, BlockPos p, double reach) {
        BlockPos best = null;
        for (BlockPos n : nodes) {
            // Strict < keeps the first of two equally near nodes.
            if (n.m_123331_(p) <= reach * reach && (best == null || n.m_123331_(p) < best.m_123331_(p))) best = n;
        }
        return best;
    }
}
