// Stand-in for Minecraft's WalkNodeEvaluator: only what The Village Fights Back calls.
package net.minecraft.world.level.pathfinder;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/** The node evaluator of walking mobs. */
public class WalkNodeEvaluator extends NodeEvaluator {
    /**
     * getBlockPathType: the block's own Forge path type if it gives one; else air is OPEN, a fluid
     * is WATER, a solid block BLOCKED and anything else OPEN.
     */
    @Override
    public BlockPathTypes m_8086_(BlockGetter level, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        BlockState state = level.m_8055_(pos);
        BlockPathTypes own = state.m_60734_().getBlockPathType(state, level, pos, null);
        if (own != null) return own;
        if (state.m_60795_()) return BlockPathTypes.OPEN;
        if (!state.m_60819_().m_76178_()) return BlockPathTypes.WATER;
        return state.m_280555_() ? BlockPathTypes.BLOCKED : BlockPathTypes.OPEN;
    }
}
