// Stand-in for Minecraft's WallTorchBlock: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/** A torch on a wall, facing away from it. */
public class WallTorchBlock extends TorchBlock {
    /** FACING (horizontal). */
    public static final DirectionProperty f_58119_ = BlockStateProperties.f_61374_;

    /** A wall torch with the given properties. */
    public WallTorchBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_58119_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_58119_); }
}
