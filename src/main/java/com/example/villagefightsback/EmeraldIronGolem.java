/*
 * Defines an iron golem that fights for the Emerald faction, reporting itself as non-passive so it
 * hunts by the shared faction rule instead of its usual targets.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** Overworld village defender. */
public class EmeraldIronGolem extends IronGolem implements EmeraldUnit {

    public EmeraldIronGolem(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() { return false; }

    @Override
    protected void m_8099_() {
        // Parent goals go in first so addEmeraldGoals can strip all target goals and install the
        // faction targeting in their place.
        super.m_8099_();
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    public static AttributeSupplier.Builder m_28883_() { return IronGolem.m_28883_(); }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
