package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * When a mob dies, the nearest Fertile or Rich sculk catalyst within {@value #ACTIVATE_R} blocks
 * decides whether sculk grows around the corpse. The catalyst's variant picks the sculk block, and
 * the corpse's max health, clamped to {@value #MIN_SPREAD}..{@value #MAX_SPREAD}, is the number of
 * blocks placed. Growth is a breadth-first crawl over floor surfaces starting at the death spot.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SculkCatalystEvents {

    private static final int ACTIVATE_R = 8;
    private static final int MIN_SPREAD = 4;
    private static final int MAX_SPREAD = 24;

    private SculkCatalystEvents() { }

    private static final Direction[] HORIZ = { Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST };

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity().m_9236_() instanceof ServerLevel sl)) return;
        BlockPos death = event.getEntity().m_20183_();
        Block fertile = ModBlocks.FERTILE_SCULK_CATALYST.get();
        Block rich = ModBlocks.RICH_SCULK_CATALYST.get();
        BlockPos best = null;
        boolean bestRich = false;
        double bestD = Double.MAX_VALUE;
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int dx = -ACTIVATE_R; dx <= ACTIVATE_R; dx++) {
            for (int dy = -ACTIVATE_R; dy <= ACTIVATE_R; dy++) {
                for (int dz = -ACTIVATE_R; dz <= ACTIVATE_R; dz++) {
                    m.m_122178_(death.m_123341_() + dx, death.m_123342_() + dy, death.m_123343_() + dz);
                    // Only loaded positions are checked.
                    if (!sl.m_46749_(m)) continue;
                    BlockState s = sl.m_8055_(m);
                    boolean isF = s.m_60713_(fertile);
                    boolean isR = s.m_60713_(rich);
                    if (!isF && !isR) continue;
                    double d = m.m_123331_(death);
                    if (d < bestD) { bestD = d; best = m.m_7949_(); bestRich = isR; }
                }
            }
        }
        if (best == null) return;
        int budget = Math.max(MIN_SPREAD, Math.min(MAX_SPREAD, (int) event.getEntity().m_21233_()));
        if (spread(sl, death, bestRich, budget) > 0) {
            sl.m_5594_(null, best, SoundEvents.f_215740_, SoundSource.BLOCKS, 1.0F, 1.0F);
        }
    }

    private static int spread(ServerLevel level, BlockPos center, boolean rich, int budget) {
        Block sculk = com.example.villagefightsback.infection.BlockMatcher.sculk(rich);
        if (sculk == null) return 0;
        BlockState target = sculk.m_49966_();
        // BFS over floor surfaces: each step looks for a floor at -1..+1 of the neighbouring
        // columns, so the crawl can step up or down one block while expanding outward.
        java.util.ArrayDeque<net.minecraft.core.BlockPos> queue = new java.util.ArrayDeque<>();
        java.util.HashSet<Long> seen = new java.util.HashSet<>();
        net.minecraft.core.BlockPos start = floorAt(level, center);
        if (start != null) queue.add(start);
        int placed = 0;
        // Guard against pathological geometry: the budget caps placements, but bound the work regardless.
        int guard = 0;
        while (!queue.isEmpty() && placed < budget && guard++ < 4096) {
            net.minecraft.core.BlockPos p = queue.poll();
            if (!seen.add(p.m_121878_())) continue;
            BlockState s = level.m_8055_(p);
            // Never replace wooden doors.
            if (com.example.villagefightsback.infection.BlockMatcher.isWoodenDoor(s)) continue;
            if (!com.example.villagefightsback.infection.BlockMatcher.isCandidate(level, p, s)) continue;
            level.m_7731_(p, target, 3); // update neighbours and send to clients
            placed++;
            for (net.minecraft.core.Direction dir : HORIZ) {
                net.minecraft.core.BlockPos nf = floorAt(level, p.m_121945_(dir));
                if (nf != null && !seen.contains(nf.m_121878_())) queue.add(nf);
            }
        }
        return placed;
    }

    /** Floor block in {@code p}'s column at offset +1, 0 or -1 (checked top first), or null if none. */
    private static net.minecraft.core.BlockPos floorAt(ServerLevel level, net.minecraft.core.BlockPos p) {
        for (int dy = 1; dy >= -1; dy--) {
            net.minecraft.core.BlockPos g = p.m_6630_(dy);
            // Valid: loaded, not air, no fluid, solid, and air or a replaceable block above.
            if (!level.m_46749_(g)) continue;
            BlockState s = level.m_8055_(g);
            if (s.m_60795_() || !s.m_60819_().m_76178_() || !s.m_280555_()) continue;
            BlockState above = level.m_8055_(g.m_7494_());
            if (above.m_60795_() || above.m_247087_()) return g;
        }
        return null;
    }
}
