// Stand-in for Minecraft's WitherBoss: only what The Village Fights Back calls.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.level.Level;

/** The wither: a boss that attacks from range every 40 ticks (a skull's worth, 8 points; skulls and flight are inert). */
public class WitherBoss extends Monster implements RangedAttackMob {

    /** A wither of a type in a level. */
    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) {
        super(type, level);
    }

    /** createAttributes. */
    public static AttributeSupplier.Builder m_31501_() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 300.0).m_22268_(Attributes.f_22279_, 0.6)
                .m_22268_(Attributes.f_22277_, 40.0).m_22268_(Attributes.f_22284_, 4.0);
    }

    /** registerGoals: the hostile set with a ranged attack within 20 blocks. */
    @Override
    protected void m_8099_() {
        standinHostileGoals(1.0, new StandinRangedAttackGoal(this, 1.0, 40, 20.0F));
    }

    /** performRangedAttack: hits the target it may attack (canAttack). */
    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        if (m_6779_(target)) target.m_6469_(m_269291_().m_269333_(this), 8.0F);
    }
}
