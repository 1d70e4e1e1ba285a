/*
 * Extends the vanilla chicken with the shared emerald goals and 2 attack damage on top of the
 * chicken's attributes. It uses Forge's spawn packet so the custom type appears on clients.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * Zümrüt tavuk: vanilla tavuğa zümrüt hedefleri ve saldırı hasarı eklenir.
 */
public class EmeraldChicken extends Chicken implements EmeraldUnit {

    @Override
    public boolean emeraldPassive() { return true; }

    public EmeraldChicken(EntityType<? extends Chicken> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Runs after the inherited registration, so the chicken's own goals stay in place; unlike
        // the cat, it adds no explorer.
        EmeraldMobs.addEmeraldGoals(this, true);
    }

    public static AttributeSupplier.Builder m_28263_() {
        return Chicken.m_28263_()
                .m_22268_(Attributes.f_22281_, 2.0);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
