// Stand-in for Minecraft's ChestBlockEntity: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** A chest's 27 slots. */
public class ChestBlockEntity extends RandomizableContainerBlockEntity {
    private static final class Type {
        static final BlockEntityType<ChestBlockEntity> CHEST =
                BlockEntityType.Builder.m_155273_(ChestBlockEntity::new, Blocks.f_50087_).m_58966_(null);
    }

    /** The chest's block entity at pos. */
    public ChestBlockEntity(BlockPos pos, BlockState state) { this(Type.CHEST, pos, state); }

    /** A chest block entity of the given type. */
    protected ChestBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state, 27); }
}
