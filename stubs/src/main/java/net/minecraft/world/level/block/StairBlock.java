// Stand-in for Minecraft's StairBlock (Forge's Supplier constructor): only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import java.util.function.Supplier;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.StairsShape;

/** Stairs: facing, half, shape and waterlogged (corner shapes are not worked out; placed stairs are straight). */
public class StairBlock extends Block {
    /** FACING. */
    public static final DirectionProperty f_56841_ = BlockStateProperties.f_61374_;
    /** HALF. */
    public static final EnumProperty<Half> f_56842_ = BlockStateProperties.f_61402_;
    /** SHAPE. */
    public static final EnumProperty<StairsShape> f_56843_ = BlockStateProperties.f_61398_;

    /** Stairs made of the block whose state {@code base} supplies (only its properties are kept). */
    public StairBlock(Supplier<BlockState> base, BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_56841_, Direction.NORTH).m_61124_(f_56842_, Half.BOTTOM)
                .m_61124_(f_56843_, StairsShape.STRAIGHT).m_61124_(BlockStateProperties.f_61362_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_56841_, f_56842_, f_56843_, BlockStateProperties.f_61362_);
    }

    /** getStateForPlacement: facing the player's direction; upside down when placed against a ceiling. */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Half half = context.m_43719_() == Direction.DOWN ? Half.TOP : Half.BOTTOM;
        return m_49966_().m_61124_(f_56841_, context.m_8125_()).m_61124_(f_56842_, half);
    }
}
