/*
 * Defines a block whose only state property is the horizontal direction f_54117_, defaulting to
 * NORTH. m_7926_ registers that property, m_5573_ sets it from the placement context, and m_6843_
 * and m_6943_ rebuild it from a rotation or mirror. m_5940_ returns one fixed outline whatever the
 * facing.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * An iron-golem head: a horizontally-facing block that rests on the ground
 * with a small centred outline. It tracks only a facing.
 */
public class IronGolemHeadBlock extends HorizontalDirectionalBlock {

    /** Ground-resting outline: X/Z inset to a centred 8×8, 10px tall. */
    private static final VoxelShape SHAPE = Block.m_49796_(4, 0, 4, 12, 10, 12);

    public IronGolemHeadBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default value depends on f_54117_ being part of the state definition in f_49792_,
        // which m_7926_ supplies.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Face the player placing it.
        return this.m_49966_().m_61124_(f_54117_,
                context.m_8125_().m_122424_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The box spans 4 to 12 on both X and Z, so it is centred and needs no variant per facing.
        return SHAPE;
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Only f_54117_ is replaced, and its new value comes from applying the rotation to the
        // current one.
        return state.m_61124_(f_54117_, rotation.m_55954_(state.m_61143_(f_54117_)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(f_54117_)));
    }
}
