/*
 * A horizontally facing block that, once placed on the server, hands HouseBuildManager a one-shot
 * action. That action plays an explosion sound and particles at the block. It then places a house
 * chosen at random from HousePlacer.HOUSES, turned to the block's FACING value. The facing is
 * fixed when the block is placed and read back in the placement hook before the action is
 * scheduled.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * A placeable, horizontally-facing block that detonates the tick after it is placed
 * and builds a randomly chosen house facing the block's direction.
 */
public class BlueTntBlock extends Block {

    /**
     * This reuses the standard horizontal facing property, so only the four horizontal directions
     * can occur.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;
    public static final int FUSE_TICKS = 80;

    public BlueTntBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // NORTH is the facing for any state built without a placement context.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The stored facing is the opposite of the placer's horizontal direction, so the block
        // faces the player: a player looking north places a south-facing block.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        super.m_6807_(state, level, pos, oldState, isMoving);
        // A client level fails this pattern match, so only the server schedules a detonation.
        if (!(level instanceof ServerLevel serverLevel)) return;

        // The facing and position are captured before the lambda, so the deferred action uses the
        // values from placement time and does not read the block again.
        Direction houseFacing = state.m_61143_(FACING);
        BlockPos detonationPos = pos.m_7949_();

        HouseBuildManager.detonateNextTick(serverLevel, detonationPos, () -> {
            serverLevel.m_5594_(null, detonationPos, SoundEvents.f_11913_, SoundSource.BLOCKS, 2.0f, 1.0f);
            serverLevel.m_8767_(ParticleTypes.f_123813_,
                    detonationPos.m_123341_() + 0.5, detonationPos.m_123342_() + 0.5, detonationPos.m_123343_() + 0.5,
                    8, 1.5, 1.5, 1.5, 0.0);

            // Picked by chance — uniform across every house variant in HousePlacer.HOUSES.
            HousePlacer.place(serverLevel, detonationPos, houseFacing,
                    HousePlacer.HOUSES[serverLevel.f_46441_.m_188503_(HousePlacer.HOUSES.length)]);
        });
    }
}
