package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * The emerald wither. Uses the shared emerald goals, never targets emerald or
 * village units, and shows no boss bar.
 */
public class EmeraldWither extends WitherBoss implements EmeraldUnit {

    public EmeraldWither(EntityType<? extends WitherBoss> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() { return false; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Add the shared emerald goals.
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    public static AttributeSupplier.Builder m_31501_() {
        return WitherBoss.m_31501_();
    }

    // Never targets emerald or village units.
    @Override
    public boolean m_6779_(LivingEntity target) {
        if (Factions.isEmerald(target) || Factions.isVillage(target)) return false;
        return super.m_6779_(target);
    }

    @Override
    public void m_6457_(ServerPlayer player) { }   // no boss bar

    @Override
    public void m_6452_(ServerPlayer player) { }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
