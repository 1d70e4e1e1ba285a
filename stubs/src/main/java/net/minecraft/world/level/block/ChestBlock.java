// Stand-in for Minecraft's ChestBlock: only what The Village Fights Back calls (a type it tests for, the chest of its templates).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** A chest block: a 27-slot container; opening it unpacks its loot table and makes it the player's open container. */
public class ChestBlock extends Block implements EntityBlock {
    /** A block of this kind with the given properties. */
    public ChestBlock(BlockBehaviour.Properties properties) { super(properties); }

    /** newBlockEntity: the chest's container. */
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new ChestBlockEntity(pos, state); }

    /** use: opens the chest, which unpacks its loot table for the player and becomes the player's open container. */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                     BlockHitResult hit) {
        return open(level, pos, player);
    }

    /** Host: opens the container at pos (a chest or a barrel), which unpacks its loot table for the player. */
    static InteractionResult open(Level level, BlockPos pos, Player player) {
        if (!level.f_46443_ && level.m_7702_(pos) instanceof RandomizableContainerBlockEntity container) {
            container.m_59640_(player);
            player.standinContainer = container;
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
