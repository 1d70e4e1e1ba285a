/*
 * Defines a pig on the Emerald side that counts as passive: m_8099_ passes true to
 * addEmeraldGoals, which swaps its panic goal for melee and rescales its attack damage.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** Overworld livestock. */
public class EmeraldPig extends Pig implements EmeraldUnit {

    public EmeraldPig(EntityType<? extends Pig> type, Level level) { super(type, level); }

    @Override
    public boolean emeraldPassive() { return true; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        EmeraldMobs.addEmeraldGoals(this, true);
    }

    public static AttributeSupplier.Builder m_29503_() {
        // addEmeraldGoals skips a missing attack damage attribute, so it is added here; that call
        // later overwrites this 5 with half the max health, e.g. 10 max health gives 5.
        return Pig.m_29503_().m_22268_(Attributes.f_22281_, 5.0D);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
