/*
 * Occasionally grows fertile flora on top of a freshly converted block. onConverted first requires
 * the cell above and the four surrounding cells to pass their checks, then uses one random roll to
 * pick a small tree, a chorus flower or nothing. Block lookups are cached once by resolve. The
 * growth methods return without placing anything when their blocks are not registered or their
 * space checks fail. After a tree is placed, RichSheepEntity.trySpawn is called with SHEEP_CHANCE.
 */
package com.example.villagefightsback.infection;

import com.example.villagefightsback.RichSheepEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.registries.ForgeRegistries;

public final class FertileFlora {

    /**
     * onConverted splits one roll into bands: below 0.002 a tree, from 0.002 up to 0.005 a chorus
     * flower, otherwise nothing. At most one of the two grows per call.
     */
    private static final double TREE_CHANCE = 0.002;
    private static final double CHORUS_CHANCE = 0.003;
    private static final float SHEEP_CHANCE = 0.08f;

    /**
     * Inclusive trunk height range.
     */
    private static final int TRUNK_MIN = 4;
    private static final int TRUNK_MAX = 6;

    private static Block fertileLog;
    private static Block fertileLeaves;
    private static Block fertileChorusFlower;
    /**
     * Set even when the lookups return null, so missing blocks are looked up only once and the
     * growth methods then return early.
     */
    private static boolean resolved;

    private FertileFlora() {}

    private static void resolve() {
        if (resolved) return;
        fertileLog = byId("fertile_log");
        fertileLeaves = byId("fertile_leaves");
        fertileChorusFlower = byId("fertile_chorus_flower");
        resolved = true;
    }

    private static Block byId(String path) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("thevillagefightsback", path));
    }

    /**
     * Throwables raised while growing are caught and dropped, so they do not reach the caller.
     */
    public static void onConverted(ServerLevel level, BlockPos converted) {
        if (level == null || converted == null) return;
        try {
            resolve();
            BlockPos up = converted.m_7494_();
            if (!level.m_46749_(up)) return;
            if (!level.m_8055_(up).m_60795_()) return;
            if (!flatOpenSurface(level, converted)) return;

            RandomSource rnd = level.m_213780_();
            double roll = rnd.m_188500_();

            if (roll < TREE_CHANCE) {
                tryGrowTree(level, up);
            } else if (roll < TREE_CHANCE + CHORUS_CHANCE) {
                tryPlaceChorus(level, up);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Each of the four horizontal neighbours must pass the check on itself and on the cell above
     * it; the first failure returns false.
     */
    private static boolean flatOpenSurface(ServerLevel level, BlockPos floor) {
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos side = floor.m_121945_(d);
            if (!level.m_46749_(side)) return false;
            if (!level.m_8055_(side).m_280555_()) return false;
            if (!level.m_8055_(side.m_7494_()).m_60795_()) return false;
        }
        return true;
    }

    public static void tryGrowTree(ServerLevel level, BlockPos pos) {
        resolve();
        if (fertileLog == null || fertileLeaves == null) return;

        RandomSource rnd = level.m_213780_();
        // With a draw below the bound 6 - 4 + 1 = 3, heights run from 4 to 6.
        int trunk = TRUNK_MIN + rnd.m_188503_(TRUNK_MAX - TRUNK_MIN + 1);

        // The trunk column plus two more cells is scanned first; any failing cell aborts before
        // anything is placed.
        for (int dy = 0; dy < trunk + 2; dy++) {
            BlockPos t = pos.m_6630_(dy);
            if (!level.m_46749_(t) || !level.m_8055_(t).m_60795_()) return;
        }
        // For example, trunk 5 gives top 4, so the canopy box covers rows 3 to 5, each 5 by 5, for
        // 75 cells.
        int top = trunk - 1;
        for (int dy = top - 1; dy <= top + 1; dy++) {
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    BlockPos l = pos.m_7918_(dx, dy, dz);
                    if (!level.m_46749_(l)) return;
                    if (!level.m_8055_(l).m_60795_()) return;
                }
            }
        }

        BlockState log = fertileLog.m_49966_();
        if (fertileLog instanceof RotatedPillarBlock && log.m_61138_(BlockStateProperties.f_61365_)) {
            log = log.m_61124_(BlockStateProperties.f_61365_, Direction.Axis.Y);
        }
        // Logs are placed only after both scans pass.
        for (int dy = 0; dy < trunk; dy++) {
            level.m_7731_(pos.m_6630_(dy), log, 3);
        }

        BlockState leaves = fertileLeaves.m_49966_();
        // Radius 2 at top - 1 and top, radius 1 at top + 1. With centres and corners skipped, that
        // is 20, 20 and 4 leaves, and the cell above the trunk stays empty.
        placeLeafLayer(level, pos, top - 1, 2, leaves);
        placeLeafLayer(level, pos, top, 2, leaves);
        placeLeafLayer(level, pos, top + 1, 1, leaves);

        RichSheepEntity.trySpawn(level, pos, SHEEP_CHANCE);
    }

    /**
     * The skipped centre column is trunk at the two lower layers. Each cell is set only when it
     * passes the same checks as the clearance scan.
     */
    private static void placeLeafLayer(ServerLevel level, BlockPos base, int dy, int r, BlockState leaves) {
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                if (dx == 0 && dz == 0) continue;
                // Leave the corners of each layer empty
                if (Math.abs(dx) == r && Math.abs(dz) == r) continue;
                BlockPos l = base.m_7918_(dx, dy, dz);
                if (level.m_46749_(l) && level.m_8055_(l).m_60795_()) {
                    level.m_7731_(l, leaves, 3);
                }
            }
        }
    }

    /**
     * Both pos and the cell above must pass the checks, but the flower is placed only at pos.
     */
    private static void tryPlaceChorus(ServerLevel level, BlockPos pos) {
        resolve();
        if (fertileChorusFlower == null) return;
        if (!level.m_46749_(pos) || !level.m_8055_(pos).m_60795_()) return;
        BlockPos up = pos.m_7494_();
        if (!level.m_46749_(up) || !level.m_8055_(up).m_60795_()) return;
        level.m_7731_(pos, fertileChorusFlower.m_49966_(), 3);
    }
}
