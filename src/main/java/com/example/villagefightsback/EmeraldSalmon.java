/*
 * Defines a passive salmon for the Emerald faction that fights back when hurt instead of panicking
 * and never runs out of air.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** Overworld water. */
public class EmeraldSalmon extends Salmon implements EmeraldUnit {

    public EmeraldSalmon(EntityType<? extends Salmon> type, Level level) { super(type, level); }

    @Override
    public boolean emeraldPassive() { return true; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        EmeraldMobs.addEmeraldGoals(this, true);
    }

    /** Air never runs out, even out of water. */
    @Override
    protected void m_6229_(int air) {
        // The incoming value is ignored and air is reset to 300 on every call, so leaving water
        // never drains it.
        this.m_20301_(300);
    }

    public static AttributeSupplier.Builder m_27495_() {
        // Built from the base mob attributes, not the salmon's; with max health 3, addEmeraldGoals
        // sets attack damage to max(1, 1.5) = 1.5, replacing this 2.
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 3.0D)
                .m_22268_(Attributes.f_22279_, 0.7D)
                .m_22268_(Attributes.f_22281_, 2.0D);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
