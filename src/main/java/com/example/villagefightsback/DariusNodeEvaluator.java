package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

public class DariusNodeEvaluator extends WalkNodeEvaluator {
    @Override
    public BlockPathTypes m_8086_(BlockGetter level, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = level.m_8055_(pos);
        // Village blocks and blocks Darius can't break are walls, regardless of what
        // vanilla would call them.
        if (!state.m_60795_()) {
            if (isVillageBlock(state)) {
                return BlockPathTypes.BLOCKED;
            }
            if (isUnbreakableToDarius(level, pos, state)) {
                return BlockPathTypes.BLOCKED;
            }
        }
        BlockPathTypes vanilla = super.m_8086_(level, x, y, z);
        // Any other solid block vanilla would block stays routable, so Darius can
        // path through obstructions he is able to break.
        if (vanilla == BlockPathTypes.BLOCKED
                && !state.m_60795_()
                && !isVillageBlock(state)
                && !isUnbreakableToDarius(level, pos, state)) {
            return BlockPathTypes.OPEN;
        }
        return vanilla;
    }

    public static boolean isVillageBlock(BlockState state) {
        if (LimboGear.isPhaseDoor(state)) return true;
        if (state.m_60713_(Blocks.f_50652_) || state.m_60713_(Blocks.f_50157_)
                || state.m_60713_(Blocks.f_50080_)) {
            return true;
        }
        if (state.m_60734_() instanceof StairBlock && state.m_60713_(ModBlocks.OBSIDIAN_STAIRS.get())) {
            return true;
        }
        return state.m_60734_() instanceof ReinforcedGlassBlock
                || state.m_60734_() instanceof ProtectingGlassBlock
                || state.m_60734_() instanceof FakeBedrockBlock;
    }

    /** One specific block, plus anything unbreakable or with hardness of at least 30. */
    private static boolean isUnbreakableToDarius(BlockGetter level, BlockPos pos, BlockState state) {
        if (state.m_60713_(Blocks.f_50752_)) return true;
        float h = state.m_60800_(level, pos);
        return h < 0.0f || h >= 30.0f; // unbreakable, or too hard
    }
}
