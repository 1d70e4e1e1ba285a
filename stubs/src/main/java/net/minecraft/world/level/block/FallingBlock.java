// Stand-in for Minecraft's FallingBlock: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** A block that falls when nothing holds it: placed or disturbed, it ticks 2 ticks later and drops as an entity. */
public class FallingBlock extends Block {
    /** A falling block with the given properties. */
    public FallingBlock(BlockBehaviour.Properties properties) { super(properties); }

    /** onPlace: check for a fall two ticks later. */
    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
        level.m_186460_(pos, this, 2);
    }

    /** updateShape: a neighbour changed, check for a fall two ticks later. */
    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos,
                              BlockPos neighborPos) {
        level.m_186460_(pos, this, 2);
        return state;
    }

    /** tick: with free space below (and above the world's bottom) the block becomes a falling block entity. */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (m_53241_(level.m_8055_(pos.m_7495_())) && pos.m_123342_() >= level.m_141937_()) {
            FallingBlockEntity.m_201971_(level, pos, state);
        }
    }

    /** isFree: whether a falling block can move into a block with this state (air, fire, fluids, replaceables). */
    public static boolean m_53241_(BlockState state) { return state.m_60795_() || state.m_247087_(); }

    /** onLand: the falling block came to rest at pos (replacing {@code replaced}). */
    public void m_48792_(Level level, BlockPos pos, BlockState state, BlockState replaced, FallingBlockEntity fallingBlock) {}

    /** onBrokenAfterFall: the falling block could not be placed where it stopped. */
    public void m_142525_(Level level, BlockPos pos, FallingBlockEntity fallingBlock) {}
}
