// Stand-in for Minecraft's BlockEntity (with Forge's block-entity extensions): only what The Village Fights Back calls.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/** Extra data kept for a block at one position; the level's chunk creates, keeps and drops it. */
public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    /** level: set by the chunk when the block entity is added. */
    @Nullable protected Level f_58857_;
    /** worldPosition. */
    protected final BlockPos f_58858_;
    private BlockState blockState;

    /** A block entity of a type for the block at pos. */
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    /** getLevel. */
    @Nullable public Level m_58904_() { return f_58857_; }

    /** setLevel (called by the chunk). */
    public void m_142339_(Level level) { f_58857_ = level; }

    /** getBlockState. */
    public BlockState m_58900_() { return blockState; }

    /** setBlockState (called by the chunk when the block's state changes). */
    public void m_155250_(BlockState state) { blockState = state; }

    /** getType. */
    public BlockEntityType<?> m_58903_() { return type; }

    /** load: reads the data saved by {@link #m_183515_}. */
    public void m_142466_(CompoundTag tag) {}

    /** saveAdditional: writes this block entity's data. */
    protected void m_183515_(CompoundTag tag) {}

    /** saveWithoutMetadata: the data of {@link #m_183515_} in a new tag. */
    public CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    /** getUpdateTag: the data sent to clients when the chunk is sent (none by default). */
    public CompoundTag m_5995_() { return new CompoundTag(); }

    /** getUpdatePacket: the packet sent to clients on a block update (none by default). */
    @Nullable public Packet<ClientGamePacketListener> m_58483_() { return null; }

    /** Forge: a client reads the update tag (loads it by default). */
    public void handleUpdateTag(CompoundTag tag) { m_142466_(tag); }

    /** setChanged: the data changed and must be saved (the stand-in saves every block entity). */
    public void m_6596_() {}

    /** setRemoved (called by the chunk when the block entity goes). */
    public void m_7651_() {}
}
