/*
 * Defines a creeper that joins the emerald faction. It keeps Creeper's own behaviour by calling
 * the parent's m_8099_ before EmeraldMobs adds its shared goals as a non-passive unit. It reuses
 * Creeper's attribute builder unchanged and hands spawning to Forge's NetworkHooks.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class EmeraldCreeper extends Creeper implements EmeraldUnit {
    public EmeraldCreeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    /** Creepers swell and explode in your face. */
    @Override public boolean emeraldPassive() { return false; }

    @Override
    protected void m_8099_() {
        super.m_8099_();          // keep the creeper's own swell/explode goal
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    /**
     * Delegates straight to Creeper.m_32318_, so this unit's attribute values match the vanilla
     * creeper's.
     */
    public static AttributeSupplier.Builder m_32318_() { return Creeper.m_32318_(); }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
