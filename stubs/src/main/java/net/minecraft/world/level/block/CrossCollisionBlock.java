// Stand-in for Minecraft's CrossCollisionBlock: the shared base of fences and iron bars (host needs it).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/** A post with north/east/south/west connections (and waterlogged), joined to its kind and to sturdy faces. */
abstract class CrossCollisionBlock extends Block {
    CrossCollisionBlock(BlockBehaviour.Properties properties) {
        super(properties);
        BlockState s = f_49792_.m_61090_().m_61124_(BlockStateProperties.f_61362_, false);
        for (Direction d : Direction.Plane.HORIZONTAL) s = s.m_61124_(side(d), false);
        m_49959_(s);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(BlockStateProperties.f_61368_, BlockStateProperties.f_61369_, BlockStateProperties.f_61370_,
                BlockStateProperties.f_61371_, BlockStateProperties.f_61362_);
    }

    private static BooleanProperty side(Direction d) {
        return switch (d) {
            case NORTH -> BlockStateProperties.f_61368_;
            case EAST -> BlockStateProperties.f_61369_;
            case SOUTH -> BlockStateProperties.f_61370_;
            default -> BlockStateProperties.f_61371_;
        };
    }

    /** Whether it joins a neighbour of this kind (sturdy faces always join). */
    abstract boolean sameKind(BlockState neighbor);

    private boolean connects(BlockState neighbor, BlockGetter level, BlockPos neighborPos, Direction face) {
        // Any neighbour with a sturdy facing side joins here. Vanilla leaves out a few full
        // blocks, such as jack o'lanterns and melons, and fences and bars each add connection
        // rules of their own.
        return sameKind(neighbor) || neighbor.m_60783_(level, neighborPos, face);
    }

    /** getStateForPlacement: connected to its neighbours. */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        BlockState s = m_49966_();
        BlockPos pos = context.m_8083_();
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos n = pos.m_121945_(d);
            // In this stub, waterlogged stays false when the block is placed. Vanilla sets it from
            // the water at the spot.
            s = s.m_61124_(side(d), connects(context.m_43725_().m_8055_(n), context.m_43725_(), n, d.m_122424_()));
        }
        return s;
    }

    /** updateShape: reconnects on the changed side. */
    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos,
                              BlockPos neighborPos) {
        if (dir.m_122434_() == Direction.Axis.Y) return state;
        return state.m_61124_(side(dir), connects(neighbor, level, neighborPos, dir.m_122424_()));
    }
}
