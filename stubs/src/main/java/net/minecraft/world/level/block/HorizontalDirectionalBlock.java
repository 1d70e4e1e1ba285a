// Stand-in for Minecraft's HorizontalDirectionalBlock: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/** A block facing one of the four horizontal directions (subclasses add {@link #f_54117_} to their states). */
public abstract class HorizontalDirectionalBlock extends Block {
    /** FACING (horizontal). */
    public static final DirectionProperty f_54117_ = BlockStateProperties.f_61374_;

    /** A horizontally facing block with the given properties. */
    protected HorizontalDirectionalBlock(BlockBehaviour.Properties properties) { super(properties); }
}
