// Stand-in for Minecraft's RotatedPillarBlock: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** A pillar (log-like) block lying along an axis. */
public class RotatedPillarBlock extends Block {
    /** A pillar block with the given properties (upright by default). */
    public RotatedPillarBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(BlockStateProperties.f_61365_, Direction.Axis.Y));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(BlockStateProperties.f_61365_); }

    /** getStateForPlacement: along the axis of the clicked face. */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(BlockStateProperties.f_61365_, context.m_43719_().m_122434_());
    }

    /** rotate: a quarter turn swaps the x and z axes. */
    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        Direction.Axis a = state.m_61143_(BlockStateProperties.f_61365_);
        if ((rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90) && a != Direction.Axis.Y) {
            return state.m_61124_(BlockStateProperties.f_61365_, a == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X);
        }
        return state;
    }
}
