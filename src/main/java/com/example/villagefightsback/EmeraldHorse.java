/*
 * Horse variant that joins the emerald units as a passive member: the same true flag is reported
 * by emeraldPassive and passed when adding the shared emerald goals, on top of Horse's own
 * attributes and goals.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** Overworld mount. */
public class EmeraldHorse extends Horse implements EmeraldUnit {

    public EmeraldHorse(EntityType<? extends Horse> type, Level level) { super(type, level); }

    @Override
    public boolean emeraldPassive() { return true; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Appended after the inherited goals are set, so both sets stay registered.
        EmeraldMobs.addEmeraldGoals(this, true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Keeps Horse's attribute builder, overriding only f_22281_ with 11.0.
        return Horse.m_30627_().m_22268_(Attributes.f_22281_, 11.0D);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
