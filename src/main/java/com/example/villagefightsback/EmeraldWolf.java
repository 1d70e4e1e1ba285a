/*
 * Defines a wolf entity that keeps the Wolf attributes and goals, reports itself as not passive
 * through EmeraldUnit, and adds the shared goals from EmeraldMobs on top. Its spawn packet goes
 * through Forge, as the arrow's does.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** An emerald wolf using the shared emerald goals. */
public class EmeraldWolf extends Wolf implements EmeraldUnit {

    public EmeraldWolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() { return false; }

    @Override
    protected void m_8099_() {
        // Runs first so the Wolf goals are registered before EmeraldMobs adds its shared ones; the
        // false passed there matches what emeraldPassive returns.
        super.m_8099_();
        // Add the shared emerald goals.
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    public static AttributeSupplier.Builder m_30425_() {
        // Returns the Wolf builder unchanged, so this entity's attributes equal a wolf's.
        return Wolf.m_30425_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
