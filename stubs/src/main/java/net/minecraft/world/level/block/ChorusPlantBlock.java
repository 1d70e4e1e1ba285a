// Stand-in for Minecraft's ChorusPlantBlock (with PipeBlock's properties): only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** The chorus stem: connects on each of its six sides to stems, flowers and (below) end stone; breaks unsupported. */
public class ChorusPlantBlock extends Block {
    /** NORTH connection. */
    public static final BooleanProperty f_55148_ = BlockStateProperties.f_61368_;
    /** EAST connection. */
    public static final BooleanProperty f_55149_ = BlockStateProperties.f_61369_;
    /** SOUTH connection. */
    public static final BooleanProperty f_55150_ = BlockStateProperties.f_61370_;
    /** WEST connection. */
    public static final BooleanProperty f_55151_ = BlockStateProperties.f_61371_;
    /** UP connection. */
    public static final BooleanProperty f_55152_ = new BooleanProperty("up");
    /** DOWN connection. */
    public static final BooleanProperty f_55153_ = new BooleanProperty("down");
    /** PROPERTY_BY_DIRECTION. */
    public static final Map<Direction, BooleanProperty> f_55154_ = Map.of(Direction.NORTH, f_55148_, Direction.EAST, f_55149_,
            Direction.SOUTH, f_55150_, Direction.WEST, f_55151_, Direction.UP, f_55152_, Direction.DOWN, f_55153_);

    /** A chorus stem with the given properties (no connections by default). */
    public ChorusPlantBlock(BlockBehaviour.Properties properties) {
        super(properties);
        BlockState s = f_49792_.m_61090_();
        for (BooleanProperty p : f_55154_.values()) s = s.m_61124_(p, false);
        m_49959_(s);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_55148_, f_55149_, f_55150_, f_55151_, f_55152_, f_55153_);
    }

    private boolean joins(BlockState s) { return s.m_60713_(this) || s.m_60713_(Blocks.f_50491_); }

    /** getStateForPlacement. */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) { return m_51710_(context.m_43725_(), context.m_8083_()); }

    /** getStateForPlacement(level, pos): connected to the neighbours it joins. */
    public BlockState m_51710_(BlockGetter level, BlockPos pos) {
        BlockState s = m_49966_();
        for (Direction d : Direction.values()) {
            BlockState n = level.m_8055_(pos.m_121945_(d));
            s = s.m_61124_(f_55154_.get(d), joins(n) || (d == Direction.DOWN && n.m_60713_(Blocks.f_50259_)));
        }
        return s;
    }

    /** updateShape: reconnects, or schedules its breaking tick when it can no longer stay. */
    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos,
                              BlockPos neighborPos) {
        if (!state.m_60710_(level, pos)) {
            level.m_186460_(pos, this, 1);
            return state;
        }
        return state.m_61124_(f_55154_.get(dir), joins(neighbor) || (dir == Direction.DOWN && neighbor.m_60713_(Blocks.f_50259_)));
    }

    /** tick: breaks (dropping its items) when it can no longer stay. */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!state.m_60710_(level, pos)) level.m_46961_(pos, true);
    }

    /** canSurvive: on a stem or end stone, or beside a stem that stands on one (not with both above and below taken). */
    @Override
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        boolean upAndDown = !level.m_8055_(pos.m_7494_()).m_60795_() && !below.m_60795_();
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos side = pos.m_121945_(d);
            if (level.m_8055_(side).m_60713_(this)) {
                if (upAndDown) return false;
                BlockState sideBelow = level.m_8055_(side.m_7495_());
                if (sideBelow.m_60713_(this) || sideBelow.m_60713_(Blocks.f_50259_)) return true;
            }
        }
        return below.m_60713_(this) || below.m_60713_(Blocks.f_50259_);
    }
}
