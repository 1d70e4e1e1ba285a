/*
 * Emerald-faction cow that keeps the vanilla cow's goals and adds the shared emerald goals in
 * passive mode. It also extends the cow's attribute set with one extra value and spawns on clients
 * through Forge's spawn packet.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class EmeraldCow extends Cow implements EmeraldUnit {
    public EmeraldCow(EntityType<? extends Cow> type, Level level) { super(type, level); }

    /** Cows are a passive emerald unit. */
    @Override public boolean emeraldPassive() { return true; }

    @Override
    protected void m_8099_() {
        super.m_8099_();          // the cow's own goals stay
        // Passes true to match emeraldPassive above, so the shared emerald goals are set up for a
        // passive unit.
        EmeraldMobs.addEmeraldGoals(this, true);
    }

    /**
     * Starts from the cow's own attribute set and adds one attribute set to 5.0.
     */
    public static AttributeSupplier.Builder m_28307_() {
        return Cow.m_28307_().m_22268_(Attributes.f_22281_, 5.0);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
