package com.example.villagefightsback;

import com.example.villagefightsback.goal.ExpansionSettlerGoal;
import com.example.villagefightsback.wall.WallBlock;
import com.example.villagefightsback.wall.WallPlan;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Faction expansion and TNT placement.
 *
 * When a brain node reaches level 3 it spawns settlers in a ring just outside its wall. Each settler
 * carries a TNT colour and a builder goal; a settler that dies leaves its TNT block where it fell.
 * Footprint claims shared across nodes keep concurrent builders apart.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ExpansionManager {
    private ExpansionManager() {}

    // --- persisted markers (persistentData keys on the settler) ---
    public static final String NBT_EXPANSION = "vgun_expansion"; // true = settler
    public static final String NBT_TNT       = "vgun_exp_tnt";   // int TNT colour index
    public static final String NBT_BRAIN_NODE = "vgun_exp_gm";   // long packed BlockPos of their brain node

    /** Bounds on the number of settlers per expansion ring. */
    private static final int MIN_BUILDINGS = 6;
    private static final int MAX_BUILDINGS = 12;
    /** Spacing along the build ring per building. */
    private static final double BUILDING_SPACING = 16.0;
    /** The build ring sits this far past the wall. */
    private static final double BUILD_RING = 11.0;
    /** Fallback wall radius when the node has no plan yet. */
    private static final double DEFAULT_RADIUS = 24.0;
    /** Spawn ring sits this far past the wall. */
    private static final double SPAWN_OFFSET = 4.0;
    private static final int SPAWN_SEARCH = 6;

    /** Chance a spawned settler is tagged Blue rather than Green. */
    private static final float BLUE_CHANCE = 0.60f;
    /** Stagger: delay before a settler starts work, BASE plus a random part below RAND. */
    private static final int STAGGER_BASE = 15;
    private static final int STAGGER_RAND = 90;

    /** Live claims: centre packed BlockPos -> expiry game tick. Shared across nodes; expired claims
     *  are pruned by {@link #isClear}. */
    private static final Map<Long, Long> CLAIMS = new HashMap<>();
    private static final long CLAIM_TTL = 6000; // 5 minutes

    // TNT color indices (NBT_TNT values)
    public static final int TNT_BLUE = 0;
    public static final int TNT_GREEN = 1;
    public static final int TNT_YELLOW = 2;
    public static final int TNT_ORANGE = 3;
    public static final int TNT_PURPLE = 4;

    // =================================================================================================
    // Expansion trigger
    // =================================================================================================

    /**
     * Expands a node once it reaches level 3. Fires at most once per node (its persistent
     * {@code expanded} flag), so repeated calls are harmless.
     */
    public static void maybeExpand(ServerLevel level, GlobalPos gp, BrainNodeData data) {
        if (data.econ(gp).getLevel() < 3) return;
        if (data.isExpanded(gp)) return; // already expanded
        data.markExpanded(gp);
        expand(level, gp, data);
    }

    /** Spawn settlers around this node's wall. */
    private static void expand(ServerLevel level, GlobalPos gp, BrainNodeData data) {
        BlockPos gm = gp.m_122646_();
        WallPlan plan = data.getWallPlan(gp);
        double wallRadius = wallRadius(plan, gm);

        // one settler per building slot on the ring, scaled by config
        int n = Math.max(1, (int) Math.round(estimateBuildings(wallRadius) * Config.settlerCountMult()));

        int spawned = 0;
        for (int k = 0; k < n; k++) {
            double angle = 2 * Math.PI * k / n + (level.f_46441_.m_188500_() - 0.5) * (Math.PI / n);
            BlockPos aim = columnAt(gm, angle, wallRadius + SPAWN_OFFSET);
            BlockPos spot = surfaceStandable(level, aim, SPAWN_SEARCH);
            if (spot == null) continue; // no standable ground near this angle

            int color = level.f_46441_.m_188501_() < BLUE_CHANCE ? TNT_BLUE : TNT_GREEN;
            int delay = STAGGER_BASE + level.f_46441_.m_188503_(STAGGER_RAND); // staggered, not burst
            spawnSettler(level, spot, gm, angle, wallRadius, color, delay);
            spawned++;
        }
    }

    /** Number of buildings that fit on the build ring's circumference, clamped to MIN..MAX. */
    private static int estimateBuildings(double wallRadius) {
        double ringCircumference = 2 * Math.PI * (wallRadius + BUILD_RING);
        int n = (int) Math.round(ringCircumference / BUILDING_SPACING);
        return Math.max(MIN_BUILDINGS, Math.min(MAX_BUILDINGS, n));
    }

    private static double wallRadius(WallPlan plan, BlockPos gm) {
        if (plan == null) return DEFAULT_RADIUS;
        double max = 0;
        for (WallBlock wb : plan.blocks()) {
            double dx = wb.pos().m_123341_() - gm.m_123341_();
            double dz = wb.pos().m_123343_() - gm.m_123343_();
            max = Math.max(max, Math.sqrt(dx * dx + dz * dz));
        }
        return max > 1 ? max : DEFAULT_RADIUS;
    }

    private static void spawnSettler(ServerLevel level, BlockPos spot, BlockPos gm, double angle,
                                     double wallRadius, int tntColor, int delaySeconds) {
        Villager v = EntityType.f_20492_.m_20615_(level);
        if (v == null) return;
        v.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5,
                level.f_46441_.m_188501_() * 360f, 0);
        v.m_6518_(level, level.m_6436_(spot), MobSpawnType.MOB_SUMMONED, null, null);
        v.m_6863_(false); // always an adult
        v.getPersistentData().m_128379_(NBT_EXPANSION, true);
        v.getPersistentData().m_128405_(NBT_TNT, tntColor);
        v.getPersistentData().m_128356_(NBT_BRAIN_NODE, gm.m_121878_());
        level.m_7967_(v);
        // builder goal; handed its full args so it doesn't re-derive the wall geometry.
        v.f_21345_.m_25352_(1, new ExpansionSettlerGoal(v, gm, angle, wallRadius, tntColor, delaySeconds));
    }

    // =================================================================================================
    // TNT placement
    // =================================================================================================

    /**
     * Place the TNT block for a colour. Blue turns to face the brain node (falling back to north);
     * the other colours use their default state.
     */
    public static void placeTnt(ServerLevel level, BlockPos pos, int color, BlockPos brainNode) {
        BlockState state;
        switch (color) {
            case TNT_GREEN  -> state = ModBlocks.GREEN_TNT.get().m_49966_();
            case TNT_YELLOW -> state = ModBlocks.YELLOW_TNT.get().m_49966_();
            case TNT_ORANGE -> state = ModBlocks.ORANGE_TNT.get().m_49966_();
            case TNT_PURPLE -> state = ModBlocks.PURPLE_TNT.get().m_49966_();
            default -> { // BLUE
                Direction face = Direction.m_122372_(
                        brainNode.m_123341_() - pos.m_123341_(), 0,
                        brainNode.m_123343_() - pos.m_123343_());
                if (face.m_122434_().m_122478_()) face = Direction.NORTH;
                state = ModBlocks.BLUE_TNT.get().m_49966_().m_61124_(HorizontalDirectionalBlock.f_54117_, face);
            }
        }
        level.m_7731_(pos, state, 3);
    }

    // =================================================================================================
    // Single settlers
    // =================================================================================================

    /**
     * Summon one settler at a random angle outside the wall, carrying the given TNT colour.
     */
    public static void summonReflexSettler(ServerLevel level, GlobalPos brainNode, WallPlan plan, int tntColor) {
        BlockPos gm = brainNode.m_122646_();
        double wallRadius = wallRadius(plan, gm);
        double angle = level.f_46441_.m_188500_() * 2.0 * Math.PI;
        BlockPos aim = columnAt(gm, angle, wallRadius + SPAWN_OFFSET);
        BlockPos spot = surfaceStandable(level, aim, SPAWN_SEARCH);
        if (spot == null) return;
        int delay = STAGGER_BASE + level.f_46441_.m_188503_(STAGGER_RAND);
        spawnSettler(level, spot, gm, angle, wallRadius, tntColor, delay);
    }

    // =================================================================================================
    // Placement helpers
    // =================================================================================================

    /** True if no live claim falls within {@code minSpacing} of {@code centre}. Prunes expired claims. */
    public static boolean isClear(ServerLevel level, BlockPos centre, double minSpacing) {
        long now = level.m_46467_();
        double s2 = minSpacing * minSpacing;
        boolean clear = true;
        Iterator<Map.Entry<Long, Long>> it = CLAIMS.entrySet().iterator();
        while (it.hasNext()) {
            var e = it.next();
            if (e.getValue() < now) { it.remove(); continue; }
            BlockPos c = BlockPos.m_122022_(e.getKey());
            double dx = c.m_123341_() - centre.m_123341_(), dz = c.m_123343_() - centre.m_123343_();
            if (dx * dx + dz * dz < s2) clear = false;
        }
        return clear;
    }

    /** Reserve a footprint centre for {@link #CLAIM_TTL} ticks. */
    public static void claim(ServerLevel level, BlockPos centre) {
        CLAIMS.put(centre.m_121878_(), level.m_46467_() + CLAIM_TTL);
    }

    /** True if any live settler is within {@code radius} of {@code centre}. Only loaded entities are seen. */
    public static boolean hasActiveSettlersNear(ServerLevel level, BlockPos centre, double radius) {
        AABB box = new AABB(centre).m_82400_(radius);
        return !level.m_6443_(Villager.class, box,
                v -> v.m_6084_() && v.getPersistentData().m_128471_(NBT_EXPANSION)).isEmpty();
    }

    /** The claims belong to the stopping server's worlds. */
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        CLAIMS.clear();
    }

    // =================================================================================================
    // Settler death
    // =================================================================================================


    /** A dying settler leaves its TNT block where it fell. */
    @SubscribeEvent
    public static void onSettlerDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Villager v)) return;
        if (!v.getPersistentData().m_128471_(NBT_EXPANSION)) return;
        if (!(v.m_9236_() instanceof ServerLevel level)) return;
        int color = v.getPersistentData().m_128451_(NBT_TNT);
        BlockPos gm = BlockPos.m_122022_(v.getPersistentData().m_128454_(NBT_BRAIN_NODE));
        v.getPersistentData().m_128473_(NBT_EXPANSION); // only once per settler
        placeTnt(level, v.m_20183_(), color, gm);
    }

    // =================================================================================================
    // Geometry
    // =================================================================================================

    private static BlockPos columnAt(BlockPos gm, double angle, double radius) {
        return new BlockPos(gm.m_123341_() + (int) Math.round(Math.cos(angle) * radius), gm.m_123342_(),
                gm.m_123343_() + (int) Math.round(Math.sin(angle) * radius));
    }

    /** Nearest open surface spot around {@code aim}: rings 0..maxRing, two blocks of clearance. */
    public static BlockPos surfaceStandable(ServerLevel level, BlockPos aim, int maxRing) {
        for (int ring = 0; ring <= maxRing; ring++) {
            for (int dx = -ring; dx <= ring; dx++) {
                for (int dz = -ring; dz <= ring; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != ring) continue;
                    BlockPos col = new BlockPos(aim.m_123341_() + dx, aim.m_123342_(), aim.m_123343_() + dz);
                    BlockPos surface = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, col);
                    if (standable(level, surface)) return surface;
                }
            }
        }
        return null;
    }

    private static boolean standable(ServerLevel level, BlockPos p) {
        if (!level.m_8055_(p).m_60812_(level, p).m_83281_()) return false;
        if (!level.m_8055_(p.m_7494_()).m_60812_(level, p.m_7494_()).m_83281_()) return false; // head room
        BlockPos below = p.m_7495_();
        BlockState belowState = level.m_8055_(below);
        return belowState.m_60819_().m_76178_() && belowState.m_60783_(level, below, Direction.UP)
                && belowState.m_60734_() != Blocks.f_50752_;
    }

    private static void broadcast(ServerLevel level, String msg) {
        if (level.m_7654_() != null) {
            level.m_7654_().m_6846_().m_240416_(Component.m_237113_(msg), false);
        }
    }
}
