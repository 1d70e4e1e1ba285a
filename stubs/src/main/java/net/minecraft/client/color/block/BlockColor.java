// Stand-in for Minecraft's BlockColor: the tint of a block at a position.
package net.minecraft.client.color.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/** Block tint handler. */
@FunctionalInterface
public interface BlockColor {
    /** getColor: the RGB tint of a tint index (level and pos may be null). */
    int getColor(BlockState state, BlockGetter level, BlockPos pos, int tintIndex);
}
