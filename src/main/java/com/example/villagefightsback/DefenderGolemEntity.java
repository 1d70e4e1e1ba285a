/*
 * Defines an iron-golem subclass with a raised attribute value of 150 that shoots a bullet at its
 * current target once a countdown has run out. Each update runs the inherited behaviour first. It
 * then counts the cooldown down and checks that the target is alive, within 24 blocks and visible.
 * Next it works out a launch point near the top of its body, shifted horizontally toward the
 * target. Finally it hands off to BulletEntity.fireFrom and resets the cooldown to 30.
 */
package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Savunma Heykeli — yüksek yaşamlı demir golem.
 * 24 blok içindeki, görüş hattındaki hedefe aralıklarla mermi atar.
 * Demir bloklardan oluşturulur (bkz. DefenderGolemForming).
 */
public class DefenderGolemEntity extends IronGolem {

    /**
     * Compared against a squared distance, so the check uses 24 × 24 = 576.
     */
    private static final double RANGE = 24.0;
    /** İki atış arasındaki tick sayısı. */
    private static final int FIRE_INTERVAL = 30;
    /** Mermi başına doğrudan hasar. */
    private static final float BULLET_DAMAGE = 10.0f;

    /**
     * Zero means ready to fire; it starts at zero, so the first valid target can be shot at once.
     */
    private int fireCooldown = 0;

    public DefenderGolemEntity(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_28883_() {
        return IronGolem.m_28883_().m_22268_(Attributes.f_22276_, 150.0);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        if (m_9236_().f_46443_) return;
        if (fireCooldown > 0) {
            fireCooldown--;
            return;
        }

        LivingEntity target = m_5448_();
        if (target == null || !target.m_6084_()) return;
        // Leaving here does not touch the cooldown, so a target that steps back inside 24 blocks
        // can be shot on that same update.
        if (m_20280_(target) > RANGE * RANGE) return;          // çok uzak → bekle
        if (!m_21574_().m_148306_(target)) return;             // görüş hattında değil

        // The launch height is 92% of the golem's height. The direction keeps only the x and z of
        // the offset toward the target, so the spawn point moves sideways toward the target and
        // never up or down.
        Vec3 start = new Vec3(m_20185_(), m_20186_() + m_20206_() * 0.92, m_20189_());
        Vec3 toEye = target.m_20191_().m_82399_().m_82546_(start);
        Vec3 dir = new Vec3(toEye.f_82479_, 0, toEye.f_82481_).m_82541_();
        Vec3 spawn = start.m_82549_(dir.m_82490_(0.4));

        BulletEntity.fireFrom(this, spawn, target, BULLET_DAMAGE);
        // Set only after a shot. If it is set to 30 on update n, updates n+1 to n+30 each count it
        // down and return, so the earliest next shot is on update n+31.
        fireCooldown = FIRE_INTERVAL;
    }
}
