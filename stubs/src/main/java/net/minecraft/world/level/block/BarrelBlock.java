// Stand-in for Minecraft's BarrelBlock: the vanilla barrel the mod names (Blocks.f_50618_) holds a BarrelBlockEntity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** A barrel: a 27-slot container block (its menu is not simulated). */
public class BarrelBlock extends Block implements EntityBlock {
    /** A barrel with the given properties. */
    public BarrelBlock(BlockBehaviour.Properties properties) { super(properties); }

    /** newBlockEntity: the barrel's container. */
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) { return new BarrelBlockEntity(pos, state); }
}
