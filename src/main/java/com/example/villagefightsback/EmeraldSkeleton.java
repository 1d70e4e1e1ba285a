/*
 * Skeleton variant that joins the emerald units as a non-passive member, adding the shared emerald
 * goals with a false flag and never burning in daylight.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** Overworld ranged attacker. */
public class EmeraldSkeleton extends Skeleton implements EmeraldUnit {

    public EmeraldSkeleton(EntityType<? extends Skeleton> type, Level level) { super(type, level); }

    @Override
    public boolean emeraldPassive() { return false; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    /** Never burns in daylight. */
    @Override
    protected boolean m_21527_() { return false; }

    /**
     * Static method with the same name as AbstractSkeleton's, so it hides that method for this
     * class while returning the same builder unchanged.
     */
    public static AttributeSupplier.Builder m_32166_() { return AbstractSkeleton.m_32166_(); }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
