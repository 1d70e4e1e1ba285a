// Stand-in for Minecraft's DoublePlantBlock: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/** A two-block-tall plant (lower and upper half). */
public class DoublePlantBlock extends BushBlock {
    /** HALF: upper or lower (also the door's half). */
    public static final EnumProperty<DoubleBlockHalf> f_52858_ = EnumProperty.create("half", DoubleBlockHalf.class);

    /** A tall plant with the given properties. */
    public DoublePlantBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_52858_, DoubleBlockHalf.LOWER));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_52858_); }
}
