// Stand-in for Minecraft's ChorusFlowerBlock: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** The chorus flower on top of its stem; ages 0..5 (the vanilla flower's growth is not simulated). */
public class ChorusFlowerBlock extends Block {
    private final ChorusPlantBlock plant;

    /** A flower growing the given stem, with the given properties. */
    public ChorusFlowerBlock(ChorusPlantBlock plant, BlockBehaviour.Properties properties) {
        super(properties);
        this.plant = plant;
        m_49959_(f_49792_.m_61090_().m_61124_(BlockStateProperties.f_61408_, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(BlockStateProperties.f_61408_); }

    /** isRandomlyTicking: while not fully aged. */
    @Override
    public boolean m_6724_(BlockState state) { return state.m_61143_(BlockStateProperties.f_61408_) < 5; }

    /** tick: breaks (dropping its items) when it can no longer stay. */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!state.m_60710_(level, pos)) level.m_46961_(pos, true);
    }

    /** updateShape: schedules its breaking tick when it can no longer stay. */
    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos,
                              BlockPos neighborPos) {
        if (dir != Direction.UP && !state.m_60710_(level, pos)) level.m_186460_(pos, this, 1);
        return state;
    }

    /** canSurvive: on its stem or end stone, or hanging beside exactly one stem with air around. */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        if (below.m_60713_(plant) || below.m_60713_(Blocks.f_50259_)) return true;
        if (!below.m_60795_()) return false;
        boolean found = false;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockState side = level.m_8055_(pos.m_121945_(d));
            if (side.m_60713_(plant)) {
                if (found) return false;
                found = true;
            } else if (!side.m_60795_()) {
                return false;
            }
        }
        return found;
    }
}
