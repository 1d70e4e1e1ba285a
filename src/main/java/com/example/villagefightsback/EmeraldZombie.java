/*
 * A zombie that fights for the emerald side. It keeps the zombie's own goals and adds the shared
 * emerald goals after them. It reuses the zombie attribute set unchanged, and its spawn packet is
 * built by Forge.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/**
 * An emerald zombie using the shared emerald goals. Doesn't burn in daylight.
 */
public class EmeraldZombie extends Zombie implements EmeraldUnit {

    public EmeraldZombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() { return false; }

    @Override
    protected void m_8099_() {
        // The zombie version runs first so its goals stay, with the emerald goals added after
        // them.
        super.m_8099_();
        // Add the shared emerald goals.
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    @Override
    protected boolean m_21527_() { return false; }   // no sunlight burning

    /**
     * Returns the zombie's own attribute builder, so base stats match a plain zombie's.
     */
    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawning packet so clients can create this custom entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
