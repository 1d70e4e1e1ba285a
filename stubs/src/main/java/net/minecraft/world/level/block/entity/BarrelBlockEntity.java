// Stand-in for Minecraft's BarrelBlockEntity: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A barrel's 27 slots. */
public class BarrelBlockEntity extends RandomizableContainerBlockEntity {
    private static final class Type {
        static final BlockEntityType<BarrelBlockEntity> BARREL =
                BlockEntityType.Builder.m_155273_(BarrelBlockEntity::new, Blocks.f_50618_).m_58966_(null);
    }

    /** The barrel's block entity at pos. */
    public BarrelBlockEntity(BlockPos pos, BlockState state) { super(Type.BARREL, pos, state, 27); }
}
