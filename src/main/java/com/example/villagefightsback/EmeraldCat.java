/*
 * Extends the vanilla cat into a combat unit. After the inherited goals are registered, it adds
 * the shared emerald goals and the explorer behaviour. Its attributes add 5 attack damage and 48
 * follow range to the cat defaults.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * Savaşan zümrüt kedi: vanilla kedi davranışlarına zümrüt savaş ve keşif
 * hedefleri eklenir.
 */
public class EmeraldCat extends Cat implements EmeraldUnit {

    @Override
    public boolean emeraldPassive() { return true; }

    public EmeraldCat(EntityType<? extends Cat> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Called after super so these goals sit alongside the cat's own. The true argument matches
        // the bat and the chicken.
        EmeraldMobs.addEmeraldGoals(this, true);
        EmeraldMobs.addExplorer(this);
    }

    public static AttributeSupplier.Builder m_28168_() {
        return Cat.m_28168_()
                .m_22268_(Attributes.f_22281_, 5.0)
                .m_22268_(Attributes.f_22277_, 48.0);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
