// Stand-in for Minecraft's Pillager: only what The Village Fights Back calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;

/** A pillager: a raider that shoots (crossbow) arrows every 40 ticks within 8 blocks. */
public class Pillager extends AbstractIllager implements RangedAttackMob {

    /** A pillager of a type in a level. */
    public Pillager(EntityType<? extends Pillager> type, Level level) {
        super(type, level);
    }

    /** createAttributes. */
    public static AttributeSupplier.Builder m_33307_() {
        return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.35).m_22268_(Attributes.f_22276_, 24.0)
                .m_22268_(Attributes.f_22281_, 5.0).m_22268_(Attributes.f_22277_, 32.0);
    }

    /** registerGoals: the raider set with a crossbow attack. */
    @Override
    protected void m_8099_() {
        standinRaiderGoals(new StandinRangedAttackGoal(this, 1.0, 40, 8.0F));
    }

    /** performRangedAttack: shoots a bolt (an arrow of 3 base damage) at the target. */
    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        Arrow arrow = new Arrow(m_9236_(), this);
        arrow.m_36781_(3.0);
        double dx = target.m_20185_() - m_20185_();
        double dy = target.m_20227_(0.3333) - arrow.m_20186_();
        double dz = target.m_20189_() - m_20189_();
        arrow.m_6686_(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.2, dz, 1.6F, 4.0F);
        m_9236_().m_7967_(arrow);
    }
}
