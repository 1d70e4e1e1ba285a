package com.example.villagefightsback.wall;

import com.example.villagefightsback.BrainNodeData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Shared in-memory state for wall building: per-plan slot reservations with an expiry, skip
 * cooldowns and abandon counts.
 */
public final class WallBuild {
    private WallBuild() {}

    /** How long, in ticks, a reservation lasts before another may take the slot. */
    public static final long RESERVE_TTL = 100L;

    /** plan -> (block -> reservation expiry tick). */
    private static final Map<GlobalPos, Map<Long, Long>> RESERVATIONS = new HashMap<>();
    /** plan -> (block -> tick its skip-cooldown ends). */
    private static final Map<GlobalPos, Map<Long, Long>> SKIPS = new HashMap<>();
    /** plan -> (block -> abandon count). */
    private static final Map<GlobalPos, Map<Long, Integer>> ABANDONS = new HashMap<>();

    /** The nearest incomplete plan in this dimension whose join radius covers {@code near},
     *  or null. */
    public static WallPlan planFor(ServerLevel level, BlockPos near) {
        BrainNodeData data = BrainNodeData.get(level.m_7654_());
        WallPlan best = null;
        double bestD = Double.MAX_VALUE;
        for (WallPlan p : data.wallPlans()) {
            if (p.isComplete() || !p.brainNode().m_122640_().equals(level.m_46472_())) continue;
            double d = p.distSqrTo(near);
            if (d < bestD && d <= p.joinRadiusSqr()) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    /** Reserve {@code pos} for {@code plan} until {@code now + RESERVE_TTL} - false if an
     *  unexpired reservation already exists. */
    public static boolean reserve(GlobalPos plan, BlockPos pos, long now) {
        Map<Long, Long> map = RESERVATIONS.computeIfAbsent(plan, k -> new HashMap<>());
        long key = pos.m_121878_();
        Long exp = map.get(key);
        if (exp != null && exp > now) return false;
        map.put(key, now + RESERVE_TTL);
        return true;
    }

    /** Extend the reservation of {@code pos}, if the plan has any reservations. */
    public static void refresh(GlobalPos plan, BlockPos pos, long now) {
        Map<Long, Long> map = RESERVATIONS.get(plan);
        if (map != null) map.put(pos.m_121878_(), now + RESERVE_TTL);
    }

    /** True if {@code pos} has a live, unexpired reservation. */
    public static boolean isReserved(GlobalPos plan, BlockPos pos, long now) {
        Map<Long, Long> map = RESERVATIONS.get(plan);
        if (map == null) return false;
        Long exp = map.get(pos.m_121878_());
        return exp != null && exp > now;
    }

    /** Drop the reservation of {@code pos}. */
    public static void release(GlobalPos plan, BlockPos pos) {
        Map<Long, Long> map = RESERVATIONS.get(plan);
        if (map != null) map.remove(pos.m_121878_());
    }

    /** Skip {@code pos} for the plan until {@code until}. */
    public static void skip(GlobalPos plan, BlockPos pos, long until) {
        SKIPS.computeIfAbsent(plan, k -> new HashMap<>()).put(pos.m_121878_(), until);
    }

    /** Count an abandon at {@code pos} against the plan; returns the new abandon count. */
    public static int recordAbandon(GlobalPos plan, BlockPos pos) {
        return ABANDONS.computeIfAbsent(plan, k -> new HashMap<>()).merge(pos.m_121878_(), 1, Integer::sum);
    }

    /** The plan's full abandon map (block key -> count). */
    public static Map<Long, Integer> abandons(GlobalPos plan) {
        return ABANDONS.getOrDefault(plan, Collections.emptyMap());
    }

    public static int abandonCount(GlobalPos plan, BlockPos pos) {
        Map<Long, Integer> m = ABANDONS.get(plan);
        if (m == null) return 0;
        Integer v = m.get(pos.m_121878_());
        return v == null ? 0 : v;
    }

    /** The first plan in this dimension whose footprint contains {@code pos}, or null. */
    public static WallPlan enclosingPlan(ServerLevel level, BlockPos pos) {
        BrainNodeData data = BrainNodeData.get(level.m_7654_());
        for (WallPlan p : data.wallPlans()) {
            if (p.brainNode().m_122640_().equals(level.m_46472_()) && p.contains(pos)) return p;
        }
        return null;
    }

    /** Forget the abandon count and skip cooldown of {@code pos}. */
    public static void clearAbandon(GlobalPos plan, BlockPos pos) {
        Map<Long, Integer> m = ABANDONS.get(plan);
        if (m != null) m.remove(pos.m_121878_());
        Map<Long, Long> s = SKIPS.get(plan);
        if (s != null) s.remove(pos.m_121878_());
    }

    /** True if the plan is cooling {@code pos} down at {@code now}. */
    public static boolean isSkipped(GlobalPos plan, BlockPos pos, long now) {
        Map<Long, Long> map = SKIPS.get(plan);
        if (map == null) return false;
        Long until = map.get(pos.m_121878_());
        return until != null && until > now;
    }

    public static void clearPlan(GlobalPos plan) {
        RESERVATIONS.remove(plan);
        SKIPS.remove(plan);
        ABANDONS.remove(plan);
    }
}
