/*
 * Defines an emerald-faction version of DefenderGolemEntity that keeps the defender's setup by
 * running the parent's m_8099_ first, then adds EmeraldMobs' shared goals with the passive flag
 * false, matching emeraldPassive.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class EmeraldDefenderGolemEntity extends DefenderGolemEntity implements EmeraldUnit {
    public EmeraldDefenderGolemEntity(EntityType<? extends IronGolem> type, Level level) { super(type, level); }

    /** The infected elite golem is aggressive, not passive. */
    @Override public boolean emeraldPassive() { return false; }

    @Override
    protected void m_8099_() {
        super.m_8099_();          // keep the defender's own goals
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    /**
     * Returns the spawn packet Forge's NetworkHooks builds for this entity, in place of the
     * parent's result.
     */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
