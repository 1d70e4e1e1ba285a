// Stand-in for Minecraft's BushBlock: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** A plant that needs suitable ground below and breaks when it loses it. */
public class BushBlock extends Block {
    /** A bush with the given properties. */
    public BushBlock(BlockBehaviour.Properties properties) { super(properties); }

    /** mayPlaceOn: dirt-like ground or farmland. */
    protected boolean m_6266_(BlockState soil, BlockGetter level, BlockPos pos) {
        return soil.m_60713_(Blocks.f_50440_) || soil.m_60713_(Blocks.f_50493_) || soil.m_60713_(Blocks.f_50546_)
                || soil.m_60713_(Blocks.f_50599_) || soil.m_60713_(Blocks.f_50195_) || soil.m_60713_(Blocks.f_152549_)
                || soil.m_60713_(Blocks.f_220864_) || soil.m_60713_(Blocks.f_50093_);
    }

    /** canSurvive: the ground below suits it. */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.m_7495_();
        return m_6266_(level.m_8055_(below), level, below);
    }

    /** updateShape: becomes air when it can no longer stay. */
    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos,
                              BlockPos neighborPos) {
        return m_7898_(state, level, pos) ? state : Blocks.f_50016_.m_49966_();
    }
}
