// Stand-in for Minecraft's EntityBlock: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A block that has a block entity; the level makes it with {@link #m_142194_} when the block is set. */
public interface EntityBlock {
    /** newBlockEntity: a new block entity for the block at pos, or null for none. */
    @Nullable
    BlockEntity m_142194_(BlockPos pos, BlockState state);
}
