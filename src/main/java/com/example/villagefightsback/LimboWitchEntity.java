package com.example.villagefightsback;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Re-skinned witch. Volatile magic: about three in ten throws at a non-raider target swap
 * the potion for a {@link VolatileLimboPotionEntity}. The rest stay ordinary witch potions.
 */
public class LimboWitchEntity extends Witch implements LimboRaider {

    /**
     * Compared against a random float, so about 3 in 10 eligible throws become volatile potions.
     */
    private static final float VOLATILE_CHANCE = 0.30f;

    public LimboWitchEntity(EntityType<? extends Witch> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_34155_() {
        // Witch-like speed and follow range plus a real health pool.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22276_, 78.0);
    }

    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        // Raider targets always take the inherited throw, whatever the roll.
        if (!m_34161_() && !(target instanceof Raider) && m_217043_().m_188501_() < VOLATILE_CHANCE) {
            // The same vanilla toss physics as Witch.performRangedAttack, new projectile.
            Vec3 vel = target.m_20184_();
            // Horizontal aim adds the target's current velocity to lead a moving target. The
            // vertical aim is not led.
            double dx = target.m_20185_() + vel.f_82479_ - m_20185_();
            double dy = target.m_20188_() - 1.1 - m_20186_();
            double dz = target.m_20189_() + vel.f_82481_ - m_20189_();
            double dh = Math.sqrt(dx * dx + dz * dz);
            VolatileLimboPotionEntity pot = new VolatileLimboPotionEntity(m_9236_(), this);
            pot.m_146926_(pot.m_146909_() - 20f);
            // The upward bias grows with horizontal distance. At 10 blocks the aim point is raised
            // by 2 blocks.
            pot.m_6686_(dx, dy + dh * 0.2, dz, 0.75f, 8f);
            if (!m_20067_()) {
                m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                        SoundEvents.f_12553_, m_5720_(), 1f, 0.8f + m_217043_().m_188501_() * 0.4f);
            }
            // The sound plays before the potion is added to the level.
            m_9236_().m_7967_(pot);
        } else {
            // Every other case keeps the ordinary witch potion.
            super.m_6504_(target, velocity);
        }
    }
}
