/*
 * Defines a block with no state of its own whose two shape overrides return one constant box,
 * whatever the state, position or context, so every instance has the same top one pixel below a
 * full block.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Infested Path — a full-width block 15 pixels tall, used for both its
 * outline and its collision.
 */
public class InfestedPathBlock extends Block {

    /** 16 × 15 × 16 pixels. */
    private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 15, 16);

    public InfestedPathBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Returns the static shape built once at class load, so no new shape is made on each call.
     */
    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    /**
     * Mirrors the override above; edit both together or the two shapes will disagree.
     */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }
}
