/*
 * Defines an emerald-faction elder guardian. The parent's m_8099_ runs before EmeraldMobs adds its
 * non-passive goals, and its attribute builder starts from Guardian's rather than ElderGuardian's.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class EmeraldElderGuardian extends ElderGuardian implements EmeraldUnit {
    public EmeraldElderGuardian(EntityType<? extends ElderGuardian> type, Level level) { super(type, level); }

    /**
     * Reports the unit as non-passive, the same value passed to addEmeraldGoals below.
     */
    @Override public boolean emeraldPassive() { return false; }

    @Override
    protected void m_8099_() {
        super.m_8099_();          // keep the elder's laser-beam ranged attack
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    /**
     * Builds on Guardian.m_32853_ and overrides only the f_22276_ entry with 80.0; every other
     * value comes unchanged from the Guardian builder.
     */
    public static AttributeSupplier.Builder m_32471_() {
        return Guardian.m_32853_().m_22268_(Attributes.f_22276_, 80.0);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
