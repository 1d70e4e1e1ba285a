/*
 * Keeps four hold values on a placed gravel block. setHold stores them, turning null strings into
 * empty ones, and outside the m_5776_ case it sends a block update. m_183515_ writes the values
 * under fixed keys and m_142466_ reads the same keys back. m_5995_ and handleUpdateTag reuse those
 * two methods, so sync carries the same fields as a save.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block entity for a placed Limbo Gravel block. It stores the hold details of this gravel
 * and syncs them to clients whenever they change.
 */
public class LimboGravelBlockEntity extends BlockEntity {

    private String  typeId      = "";
    private String  holdName    = "";
    private boolean stormPart   = false;
    private long    unstableUntil = 0L;

    public LimboGravelBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.LIMBO_GRAVEL_BE.get(), pos, state);
    }

    // ─── Hold details ─────────────────────────────────────────────────────

    public void setHold(String typeId, String holdName, boolean stormPart, long unstableUntil) {
        // Null names become empty strings, matching the field defaults, so typeId and holdName
        // never return null.
        this.typeId        = typeId     == null ? "" : typeId;
        this.holdName      = holdName   == null ? "" : holdName;
        this.stormPart     = stormPart;
        this.unstableUntil = unstableUntil;
        m_6596_();
        // Skipped when f_58857_ is null or m_5776_ returns true; m_58900_ is passed as both old
        // and new state, with the Block.UPDATE_ALL flags.
        if (f_58857_ != null && !f_58857_.m_5776_()) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), Block.UPDATE_ALL);
        }
    }

    public String  typeId()        { return typeId; }
    public String  holdName()      { return holdName; }
    public boolean stormPart()     { return stormPart; }
    public long    unstableUntil() { return unstableUntil; }

    // ─── NBT + network sync ───────────────────────────────────────────────

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128359_("type", typeId);
        tag.m_128359_("holdName", holdName);
        tag.m_128379_("storm", stormPart);
        tag.m_128356_("unstable", unstableUntil);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // These keys must stay identical to the ones written in m_183515_, or saved values are not
        // restored.
        typeId        = tag.m_128461_("type");
        holdName      = tag.m_128461_("holdName");
        stormPart     = tag.m_128471_("storm");
        unstableUntil = tag.m_128454_("unstable");
    }

    /**
     * The update tag is the base tag plus the four keys from m_183515_, and handleUpdateTag passes
     * it to m_142466_, so save, load and sync share one format.
     */
    @Override public CompoundTag m_5995_() { CompoundTag t = super.m_5995_(); m_183515_(t); return t; }
    @Override public Packet<ClientGamePacketListener> m_58483_() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    @Override public void handleUpdateTag(CompoundTag tag) { m_142466_(tag); }
}
