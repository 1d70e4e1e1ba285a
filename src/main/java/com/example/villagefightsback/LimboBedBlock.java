package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The black bed used in Limbo. It has no block entity and renders as a plain model;
 * right-clicking it asks {@link LimboManager} to return the player.
 */
public class LimboBedBlock extends BedBlock {

    public LimboBedBlock(BlockBehaviour.Properties properties) {
        super(DyeColor.BLACK, properties);
    }

    /** Render the plain model — without a block entity there's no entity model. */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /** No block entity. */
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return null;
    }

    /**
     * Use → on the server, request the player's return from Limbo.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        if (!level.m_5776_() && player instanceof ServerPlayer sp) {
            LimboManager.requestReturn(sp);
        }
        return InteractionResult.m_19078_(level.m_5776_());
    }
}
