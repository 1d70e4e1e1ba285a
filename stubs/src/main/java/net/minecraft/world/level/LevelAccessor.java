// Stand-in for Minecraft's LevelAccessor: only what The Village Fights Back calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;

/** A world that can also be scheduled on. */
public interface LevelAccessor extends LevelReader {
    /** scheduleTick: run the block's scheduled tick at {@code pos} after {@code delay} game ticks. */
    void m_186460_(BlockPos pos, Block block, int delay);
}
