/*
 * Defines a short-lived emerald-faction mite built directly on Monster, so it supplies its own
 * goals and attributes. After each parent m_8107_ step it calls m_146870_ once f_19797_ reaches
 * LIFETIME_TICKS, but only where m_5776_ on m_9236_() returns false.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public class EmeraldEndermite extends Monster implements EmeraldUnit {
    /** Endermites are short-lived - they crumble after ~60 seconds. */
    private static final int LIFETIME_TICKS = 1200;

    public EmeraldEndermite(EntityType<? extends Monster> type, Level level) { super(type, level); }

    @Override public boolean emeraldPassive() { return false; }

    @Override
    protected void m_8099_() {
        // There is no super call here, unlike the other emerald units, so these four goals plus
        // the emerald and explorer ones below make up the whole set.
        f_21345_.m_25352_(1, new FloatGoal(this));
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0, false));
        f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        EmeraldMobs.addEmeraldGoals(this, false);   // emerald faction goals
        EmeraldMobs.addExplorer(this);               // roaming so the swarm spreads
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Monster.m_33035_ and sets four values itself instead of reusing a vanilla
        // mite builder.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 8.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22281_, 2.0)
                .m_22268_(Attributes.f_22277_, 48.0);   // sees targets from far away
    }

    /**
     * Timed despawn - ours crumble after LIFETIME_TICKS so infested ruins
     * self-clean instead of filling up with mites that wandered off across
     * the world.
     */
    @Override
    public void m_8107_() {
        super.m_8107_();
        // Because the test is >=, f_19797_ at 1199 does nothing, while 1200 or more calls
        // m_146870_ on each pass until the mite is removed.
        if (!m_9236_().m_5776_() && f_19797_ >= LIFETIME_TICKS) {
            m_146870_();
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
