// Stand-in for Minecraft's BarrelBlock: the vanilla barrel the mod names (Blocks.f_50618_) holds a BarrelBlockEntity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A barrel: a 27-slot container block; opening it unpacks its loot table and makes it the player's open container. */
public class BarrelBlock extends Block implements EntityBlock {
    /** A barrel with the given properties. */
    public BarrelBlock(BlockBehaviour.Properties properties) { super(properties); }

    /** newBlockEntity: the barrel's container. */
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new BarrelBlockEntity(pos, state); }

    /** use: opens the barrel as a chest opens. */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                     BlockHitResult hit) {
        return ChestBlock.open(level, pos, player);
    }
}
