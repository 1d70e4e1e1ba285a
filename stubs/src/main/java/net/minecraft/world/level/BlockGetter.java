// Stand-in for Minecraft's BlockGetter: only what The Village Fights Back calls.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Anything blocks can be read from. */
public interface BlockGetter {
    /** getBlockState: the state at a position (air where nothing is set). */
    BlockState m_8055_(BlockPos pos);

    /** getBlockEntity: the block entity at a position, or null. */
    @Nullable BlockEntity m_7702_(BlockPos pos);
}
