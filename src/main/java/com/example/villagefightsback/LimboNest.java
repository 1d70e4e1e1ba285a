package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Builds a nest (Limbo Egg cluster): 1–3 eggs in a small bowl, either in the centre of a
 * cube or on top of a given position.
 */
public final class LimboNest {

    private LimboNest() {}

    public static void placeInCubeCenter(ServerLevel level, LimboCubes.Cube c) {
        int cx = c.center(c.x0());
        int cz = c.center(c.z0());
        int floorY = c.y0() + 1;
        buildBowl(level, cx, floorY, cz);
        populate(level, cx, floorY + 1, cz, seedFor(cx, floorY, cz));
    }

    /** Nest with its floor at {@code (cx, topY, cz)} and 1–3 eggs one block above. */
    public static void placeOnTop(ServerLevel level, int cx, int topY, int cz) {
        buildBowl(level, cx, topY, cz);
        populate(level, cx, topY + 1, cz, seedFor(cx, topY, cz));
    }

    /** A 5×5 floor at {@code baseY}; the outer ring is walled two high and the inner ring's
     *  corners one high. */
    private static void buildBowl(ServerLevel level, int cx, int baseY, int cz) {
        BlockState debris = Blocks.f_50722_.m_49966_();
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                int x = cx + dx;
                int z = cz + dz;
                // Floor — always solid.
                level.m_7731_(m.m_122178_(x, baseY, z), debris, Block.UPDATE_CLIENTS);
                int ring = Math.max(Math.abs(dx), Math.abs(dz));
                int rim = ring == 2 ? 2 : ring == 1 ? 1 : 0;
                for (int h = 1; h <= rim; h++) {
                    // Outer ring at full height; inner ring only at its corners.
                    if (ring == 2 || (ring == 1 && h == 1 && Math.abs(dx) == 1 && Math.abs(dz) == 1)) {
                        level.m_7731_(m.m_122178_(x, baseY + h, z), debris, Block.UPDATE_CLIENTS);
                    }
                }
            }
        }
    }

    /** 1–3 eggs on free cells of the centre 3x3 at {@code eggY}. */
    private static void populate(ServerLevel level, int cx, int eggY, int cz, long seed) {
        RandomSource r = RandomSource.m_216335_(seed);
        int count = 1 + r.m_188503_(3);

        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        // Every free cell of the 3x3, shuffled deterministically, so no cell is picked twice.
        List<int[]> cells = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) {
            if (level.m_8055_(m.m_122178_(cx + dx, eggY, cz + dz)).m_60795_()) cells.add(new int[]{dx, dz});
        }
        Collections.shuffle(cells, new Random(seed));
        BlockState egg = ModBlocks.LIMBO_EGG.get().m_49966_();
        for (int i = 0; i < count && i < cells.size(); i++) {
            m.m_122178_(cx + cells.get(i)[0], eggY, cz + cells.get(i)[1]);
            if (level.m_8055_(m).m_60795_()) {
                level.m_7731_(m, egg, Block.UPDATE_CLIENTS);
            }
        }
    }

    private static long seedFor(int x, int y, int z) {
        return x * 132871L ^ y * 7919L ^ z * 40503L;
    }
}
