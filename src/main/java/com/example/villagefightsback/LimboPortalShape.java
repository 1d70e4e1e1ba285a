package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Geometry for Limbo portals, similar to vanilla's nether {@code PortalShape}
 * but checking for {@link ModBlocks#FAKE_OBSIDIAN} frame blocks. When lit, the
 * fake obsidian frame blocks are replaced with a solid block.
 */
public final class LimboPortalShape {

    private static final int MIN_W = 2;
    private static final int MAX_W = 21;
    private static final int MIN_H = 3;
    private static final int MAX_H = 21;

    private LimboPortalShape() {}

    /** Attempts to light a frame whose interior contains {@code firePos}, trying the X axis first, then Z. */
    public static boolean tryLight(ServerLevel level, BlockPos firePos) {
        return tryAxis(level, firePos, Direction.Axis.X)
                || tryAxis(level, firePos, Direction.Axis.Z);
    }

    private static boolean tryAxis(ServerLevel level, BlockPos fire, Direction.Axis axis) {
        Direction right = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
        Direction left = right.m_122424_();

        int leftCount = expand(level, fire, left, MAX_W);
        int rightCount = expand(level, fire, right, MAX_W);
        int downCount = expand(level, fire, Direction.DOWN, MAX_H);
        int upCount = expand(level, fire, Direction.UP, MAX_H);

        int width = leftCount + rightCount + 1;
        int height = downCount + upCount + 1;
        if (width < MIN_W || width > MAX_W || height < MIN_H || height > MAX_H) return false;

        BlockPos bottomLeft = fire.m_5484_(left, leftCount).m_5484_(Direction.DOWN, downCount);
        // Verify the whole interior is air, fire or Limbo portal blocks.
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                BlockPos pos = bottomLeft.m_5484_(right, i).m_5484_(Direction.UP, j);
                if (!isInterior(level, pos)) return false;
            }
        }

        // Verify frame: bottom, top, left, right sides must all be fake obsidian.
        for (int i = 0; i < width; i++) {
            if (!isFrame(level, bottomLeft.m_5484_(right, i).m_5484_(Direction.DOWN, 1))) return false;
            if (!isFrame(level, bottomLeft.m_5484_(right, i).m_5484_(Direction.UP, height))) return false;
        }
        for (int j = 0; j < height; j++) {
            if (!isFrame(level, bottomLeft.m_5484_(left, 1).m_5484_(Direction.UP, j))) return false;
            if (!isFrame(level, bottomLeft.m_5484_(right, width).m_5484_(Direction.UP, j))) return false;
        }

        // Light the portal, then replace the fake obsidian frame with the solid block.
        BlockState portal = ModBlocks.LIMBO_PORTAL.get().m_49966_()
                .m_61124_(LimboPortalBlock.AXIS, axis);
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                level.m_7731_(bottomLeft.m_5484_(right, i).m_5484_(Direction.UP, j),
                        portal, 18);
            }
        }
        BlockState solid = Blocks.f_50080_.m_49966_();
        for (int i = 0; i < width; i++) {
            solidifyFrame(level, bottomLeft.m_5484_(right, i).m_5484_(Direction.DOWN, 1), solid);
            solidifyFrame(level, bottomLeft.m_5484_(right, i).m_5484_(Direction.UP, height), solid);
        }
        for (int j = 0; j < height; j++) {
            solidifyFrame(level, bottomLeft.m_5484_(left, 1).m_5484_(Direction.UP, j), solid);
            solidifyFrame(level, bottomLeft.m_5484_(right, width).m_5484_(Direction.UP, j), solid);
        }
        return true;
    }

    /** Swaps a fake obsidian block to {@code solid}; anything else is left alone. */
    private static void solidifyFrame(ServerLevel level, BlockPos pos, BlockState solid) {
        if (level.m_8055_(pos).m_60713_(ModBlocks.FAKE_OBSIDIAN.get())) {
            level.m_7731_(pos, solid, 3);
        }
    }

    private static int expand(ServerLevel level, BlockPos from, Direction dir, int max) {
        int count = 0;
        for (int i = 1; i < max; i++) {
            BlockPos p = from.m_5484_(dir, i);
            if (!isInterior(level, p)) return count;
            count++;
        }
        return count;
    }

    private static boolean isInterior(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60795_()
                || state.m_60734_() == Blocks.f_50083_
                || state.m_60713_(ModBlocks.LIMBO_PORTAL.get());
    }

    private static boolean isFrame(ServerLevel level, BlockPos pos) {
        return level.m_8055_(pos).m_60713_(ModBlocks.FAKE_OBSIDIAN.get());
    }
}
