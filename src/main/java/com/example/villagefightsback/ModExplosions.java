package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

/**
 * Scorched-earth explosion helper.
 */
public final class ModExplosions {
    private ModExplosions() {}

    /**
     * Places the scorch block in every air position within {@code radius} blocks of
     * {@code center} that rests on a block with a sturdy top face.
     */
    public static void scorch(ServerLevel level, BlockPos center, int radius) {
        long r2 = (long) radius * radius;
        for (BlockPos bp : BlockPos.m_121940_(
                center.m_7918_(-radius, -radius, -radius),
                center.m_7918_(radius, radius, radius))) {
            if (center.m_123331_(bp) > r2) continue;
            if (!level.m_8055_(bp).m_60795_()) continue;
            BlockPos below = bp.m_7495_();
            if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)) continue;
            level.m_46597_(bp.m_7949_(), Blocks.f_50083_.m_49966_());
        }
    }
}
