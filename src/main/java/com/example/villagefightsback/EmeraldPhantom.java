/*
 * Phantom variant that joins the emerald units as a non-passive member, reporting false and
 * passing false when adding the shared emerald goals, with daylight burning switched off and its
 * own attribute set.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

/** Overworld night hazard. */
public class EmeraldPhantom extends Phantom implements EmeraldUnit {

    public EmeraldPhantom(EntityType<? extends Phantom> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean emeraldPassive() { return false; }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Called after the inherited goals so Phantom's own behavior stays in place alongside the
        // emerald goals.
        EmeraldMobs.addEmeraldGoals(this, false);
    }

    /** Never burns in daylight. */
    @Override
    protected boolean m_21527_() { return false; }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Monster's base builder, not Phantom's, then sets f_22276_ to 20.0 and
        // f_22281_ to 6.0.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22281_, 6.0D);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
