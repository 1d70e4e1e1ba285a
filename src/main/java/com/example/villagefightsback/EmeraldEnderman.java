/*
 * Defines an emerald-faction enderman that keeps EnderMan's own behaviour by running the parent's
 * m_8099_ before EmeraldMobs adds its non-passive goals. It reuses EnderMan's attribute builder
 * unchanged and spawns through Forge's NetworkHooks.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class EmeraldEnderman extends EnderMan implements EmeraldUnit {
    public EmeraldEnderman(EntityType<? extends EnderMan> type, Level level) { super(type, level); }

    /** Endermen fight like the rest. */
    @Override public boolean emeraldPassive() { return false; }

    @Override
    protected void m_8099_() {
        super.m_8099_();          // keep the enderman's attack + block-carry behaviour
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    /**
     * Same builder as EnderMan.m_32541_ with no values changed, so its stats match the vanilla
     * enderman's.
     */
    public static AttributeSupplier.Builder m_32541_() { return EnderMan.m_32541_(); }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
