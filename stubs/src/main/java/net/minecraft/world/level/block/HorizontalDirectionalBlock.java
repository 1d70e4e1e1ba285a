// Stand-in for Minecraft's HorizontalDirectionalBlock: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/** A block facing one of the four horizontal directions (subclasses add {@link #f_54117_} to their states). */
public abstract class HorizontalDirectionalBlock extends Block {
    /** FACING (horizontal). */
    public static final DirectionProperty f_54117_ = BlockStateProperties.f_61374_;

    /** A horizontally facing block with the given properties. */
    protected HorizontalDirectionalBlock(BlockBehaviour.Properties properties) { super(properties); }

    /** rotate: the facing turned by the rotation. */
    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }
}
