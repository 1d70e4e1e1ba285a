/*
 * Decides whether a brain position may run normally and, when no living villager is within
 * CHECK_RADIUS of it, starts a founding there instead. gate is the entry point: it records the
 * position with its start time in the shared JOBS map, spawns settlers on a ring and guards beside
 * the brain, and keeps returning false while the job is open. The server tick handler later
 * removes each job once FOUNDING_DURATION ticks have passed and asks BrainNodeEvents for the wall
 * plan. Server stopping clears every pending job, so jobs live only in the static JOBS map.
 */
package com.example.villagefightsback;

import com.example.villagefightsback.goal.FoundingSettlerGoal;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Settlement founding.
 *
 * A brain with no villagers near its position founds a settlement: settlers
 * are spawned in a ring around it, guards right next to it, and once the
 * founding time has passed the brain gets its wall plan.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FoundingManager {

    /**
     * Persistent-data key set to true on each settler spawned by spawnSettler.
     */
    public static final String NBT_FOUNDING = "vgun_founding";
    /**
     * Registry id of the guard entity; spawnGuards spawns nothing unless this id is registered.
     */
    private static final ResourceLocation GUARD_ID =
            new ResourceLocation("guardvillagers", "guard");
    /**
     * Half-size of the box searched for villagers around the brain; not final and package-visible,
     * so it can be reassigned from this package.
     */
    static double CHECK_RADIUS = 64.0;
    /**
     * Base settler count before Config.settlerCountMult scales it in startFounding.
     */
    private static final int SETTLERS = 7;
    private static final int HEX_RADIUS = 10;
    private static final int FALLBACK_RADIUS = 3;
    /**
     * Half-size of the cube closestStandable scans around each ring point: 11 blocks per axis.
     */
    private static final int BUBBLE_SEARCH = 5;
    private static final int GUARDS = 4;
    private static final int SCATTER_TICKS = 20;
    private static final int POST_EXPLODE_TICKS = 20;
    private static final long FOUNDING_DURATION = 120;  // ticks
    /**
     * Open founding jobs keyed by brain position, each valued with the level time when it started;
     * a brain with an entry here is held back by gate until onServerTick removes it.
     */
    private static final Map<GlobalPos, Long> JOBS =
            new HashMap<>();

    private FoundingManager() {}

    /** True when the brain may proceed with normal operation. */
    public static boolean gate(MinecraftServer server, ServerLevel level,
                               GlobalPos gp, BrainNodeData data) {
        // An open job blocks the brain even if villagers have appeared since it started.
        if (JOBS.containsKey(gp)) return false;
        // Villagers already nearby: nothing to found, so the brain runs normally.
        if (hasVillagersNear(level, gp.m_122646_())) return true;
        // No villagers and no job: start one; this and every later call returns false until the
        // tick handler clears the job.
        startFounding(server, level, gp);
        return false;
    }

    // Once a founding has run for FOUNDING_DURATION, the brain gets its wall plan.
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so each job is checked once per server tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (JOBS.isEmpty()) return;
        MinecraftServer server =
                ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        // An explicit iterator lets finished entries be removed while walking the map.
        var it = JOBS.entrySet().iterator();
        while (it.hasNext()) {
            var e = it.next();
            ServerLevel level = server.m_129880_(e.getKey().m_122640_());
            // A job whose dimension the server no longer provides is dropped without a wall plan.
            if (level == null) { it.remove(); continue; }
            // Example: a job started at time 5000 is skipped until the level time reaches 5120.
            if (level.m_46467_() - e.getValue() < FOUNDING_DURATION) continue;
            // Removed before the call, so a failing wall plan is logged once instead of being
            // retried every tick.
            it.remove();
            try {
                BrainNodeEvents.createWallPlanNow(level, e.getKey());
            } catch (Throwable t) {
                TheVillageFightsBack.LOGGER.error(
                        "[The Village Fights Back] founding -> wall plan failed", t);
            }
        }
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // JOBS is static, so clearing it here keeps pending jobs from carrying over to a later
        // server in the same JVM.
        JOBS.clear();
    }

    private static boolean hasVillagersNear(ServerLevel level, BlockPos center) {
        // Searches a cube grown by CHECK_RADIUS on every side of the brain block, not a sphere,
        // keeping only villagers that pass LivingEntity::m_6084_.
        java.util.List<Villager> found = level.m_6443_(
                Villager.class,
                new AABB(center).m_82400_(CHECK_RADIUS),
                LivingEntity::m_6084_);
        return !found.isEmpty();
    }

    private static void startFounding(MinecraftServer server, ServerLevel level, GlobalPos gp) {
        // The job is recorded first, so later gate calls return false even if no settler or guard
        // manages to spawn.
        JOBS.put(gp, level.m_46467_());
        BlockPos g = gp.m_122646_();
        // At least one settler: a multiplier of 0.5 gives round(3.5) = 4, and a multiplier of 0
        // still gives 1.
        int count = Math.max(1, (int) Math.round(SETTLERS * Config.settlerCountMult()));

        for (int k = 0; k < count; k++) {
            BlockPos spot = findSettlerSpot(level, g, k, count);
            // A settler with no standable spot on either ring is skipped, so fewer than count may
            // appear.
            if (spot == null) continue;
            spawnSettler(level, spot, g);
        }
        spawnGuards(level, g);
    }

    // Settlers go on a ring around the brain; if no spot is found there,
    // a tighter fallback ring is tried.
    private static BlockPos findSettlerSpot(ServerLevel level, BlockPos brainNode, int k, int total) {
        // With 7 settlers, slot k = 1 sits at 51.4 degrees, giving offset (round(10 cos), round(10
        // sin)) = (6, 8).
        int[] far = hexOffset(k, total, HEX_RADIUS);
        BlockPos spot = closestStandable(level, brainNode.m_7918_(far[0], 0, far[1]), BUBBLE_SEARCH);
        if (spot != null) return spot;
        int[] near = hexOffset(k, total, FALLBACK_RADIUS);
        // The fallback uses the same angle at radius 3 and may also return null.
        return closestStandable(level, brainNode.m_7918_(near[0], 0, near[1]), BUBBLE_SEARCH);
    }

    /**
     * Spreads total slots evenly around a circle starting on the +x axis; k = 0 always gives
     * (radius, 0).
     */
    private static int[] hexOffset(int k, int total, double radius) {
        double a = Math.toRadians(k * (360.0 / total));
        return new int[]{(int) Math.round(radius * Math.cos(a)), (int) Math.round(radius * Math.sin(a))};
    }

    /** Foot position with the smallest distance to `around`. */
    private static BlockPos closestStandable(ServerLevel level, BlockPos around, int r) {
        BlockPos best = null;
        double bestSqr = Double.MAX_VALUE;
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        // Scans every position in the cube of side 2r+1 (1331 for r = 5) and keeps the standable
        // one with the smallest squared distance to around. On ties the first found wins, in order
        // of lowest dy, then dx, then dz. Returns null when no position qualifies.
        for (int dy = -r; dy <= r; dy++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    m.m_122178_(around.m_123341_() + dx, around.m_123342_() + dy, around.m_123343_() + dz);
                    if (!standable(level, m)) continue;
                    double sqr = around.m_123331_(m);
                    // The winner is stored through m_7949_ rather than as m itself, because m is
                    // overwritten on the next iteration.
                    if (sqr < bestSqr) { bestSqr = sqr; best = m.m_7949_(); }
                }
            }
        }
        return best;
    }

    private static boolean standable(ServerLevel level, BlockPos p) {
        // The foot block and the block above it must both pass m_60795_, and the block below must
        // pass the m_60783_ check for its UP face.
        if (!(level.m_8055_(p).m_60795_() && level.m_8055_(p.m_7494_()).m_60795_())) return false;
        BlockPos below = p.m_7495_();
        return level.m_8055_(below).m_60783_(level, below, Direction.UP);
    }

    private static void spawnSettler(ServerLevel level, BlockPos spot, BlockPos brainNode) {
        Villager v = EntityType.f_20492_.m_20615_(level);
        if (v == null) return;
        // Placed at the block centre, +0.5 on x and z.
        v.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5,
                level.f_46441_.m_188501_() * 360.0F, 0.0F);
        v.m_6518_(level, level.m_6436_(spot),
                MobSpawnType.MOB_SUMMONED, null, null);
        v.m_6863_(false);
        v.getPersistentData().m_128379_(NBT_FOUNDING, true);
        level.m_7967_(v);
        // The goal is added after the villager has been passed to m_7967_, at priority 1, and
        // receives the brain position.
        v.f_21345_.m_25352_(1, new FoundingSettlerGoal(v, brainNode));
        // Replace an empty or weak floor under the settler.
        BlockPos floor = spot.m_7495_();
        var floorState = level.m_8055_(floor);
        // closestStandable already required a floor passing the UP-face check, so in practice a
        // replacement here depends on the 1200 threshold.
        if (floorState.m_60795_() || floorState.m_60734_().m_7325_() < 1200F) {
            level.m_7731_(floor, Blocks.f_50144_.m_49966_(), 3);
        }
    }

    private static void spawnGuards(ServerLevel level, BlockPos brainNode) {
        EntityType<?> guardType =
                ForgeRegistries.ENTITY_TYPES.getValue(GUARD_ID);
        // Needs both a non-null lookup and containsKey; when guardvillagers:guard is not
        // registered, no guards spawn.
        if (guardType == null || !ForgeRegistries.ENTITY_TYPES.containsKey(GUARD_ID)) return;
        // One search point per cardinal direction, two blocks from the brain, each searched within
        // 3 blocks; GUARDS must not exceed the four entries here.
        int[][] dirs = {{2, 0}, {-2, 0}, {0, 2}, {0, -2}};
        for (int i = 0; i < GUARDS; i++) {
            BlockPos spot = closestStandable(level, brainNode.m_7918_(dirs[i][0], 0, dirs[i][1]), 3);
            if (spot == null) continue;
            Entity g = guardType.m_20615_(level);
            // A created entity that is not a Mob is skipped and never added to the level.
            if (!(g instanceof Mob mob)) continue;
            mob.m_7678_(spot.m_123341_() + 0.5, spot.m_123342_(), spot.m_123343_() + 0.5,
                    level.f_46441_.m_188501_() * 360.0F, 0.0F);
            mob.m_6518_(level, level.m_6436_(spot),
                    MobSpawnType.MOB_SUMMONED, null, null);
            level.m_7967_(mob);
        }
    }
}
