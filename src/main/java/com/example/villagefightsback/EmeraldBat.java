/*
 * Makes a bat that fights: it adds the shared emerald goals on top of the inherited ones. On each
 * update it steers toward its target, turns its look toward it and strikes when close, with a
 * 20-update cooldown between hits. Its attributes start from the generic mob defaults and set 48
 * follow range, 3 attack damage and one more attribute to 6.
 */
package com.example.villagefightsback;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

/**
 * Savaşan zümrüt yarasa. Hedefi varsa ona doğru uçar, yüzünü hedefe çevirir
 * ve yeterince yaklaşınca aralıklarla vurur.
 */
public class EmeraldBat extends Bat implements EmeraldUnit {

    @Override
    public boolean emeraldPassive() { return true; }

    /**
     * Counted down only while a live target exists, so the cooldown pauses whenever the bat has no
     * target.
     */
    private int emeraldAttackCooldown = 0;

    public EmeraldBat(EntityType<? extends Bat> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        EmeraldMobs.addEmeraldGoals(this, true);
    }

    public static AttributeSupplier.Builder m_27455_() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 6.0)
                .m_22268_(Attributes.f_22277_, 48.0)  // takip menzili
                .m_22268_(Attributes.f_22281_, 3.0);  // saldırı hasarı
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_().m_5776_()) return;

        // ─── HEDEFE UÇUŞ ──────────────────────────
        LivingEntity target = m_5448_();
        if (target != null && target.m_6084_()) {
            // Gövdenin ortasına nişan al.
            Vec3 aim = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            Vec3 to = aim.m_82546_(m_20182_());
            double dist = to.m_82553_();
            // Skips steering when almost on the aim point, which also avoids dividing by a
            // near-zero distance. Scaling by 0.05 / dist keeps the push the same size at any
            // distance; at dist 4 the offset is scaled by 0.0125.
            if (dist > 0.01) {
                // Her tick hedefe doğru 0.05 hız ekle.
                m_20256_(m_20184_().m_82549_(to.m_82490_(0.05 / dist)));
            }
            m_21563_().m_24960_(target, 30f, 30f);
            // Bekleme süresi olmazsa her tick vurur.
            if (emeraldAttackCooldown > 0) emeraldAttackCooldown--;
            // Hedef 1.6 bloktan yakınsa vur.
            if (dist < 1.6 && emeraldAttackCooldown == 0) {
                // dist is measured to the target's mid-height point, so the 1.6 limit applies to
                // that point rather than to the target's feet.
                m_7327_(target);
                emeraldAttackCooldown = 20; // ~1 saniye
            }
        }
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawning packet so the custom entity type can be created on clients.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
