// Stand-in for Minecraft's Witch: only what The Village Fights Back calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

/** A witch raider: attacks from range every 60 ticks (a thrown harming potion, here a plain 6-point hit); never drinks. */
public class Witch extends Raider implements RangedAttackMob {

    /** A witch of a type in a level. */
    public Witch(EntityType<? extends Witch> type, Level level) {
        super(type, level);
    }

    /** createAttributes. */
    public static AttributeSupplier.Builder m_34155_() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 26.0).m_22268_(Attributes.f_22279_, 0.25);
    }

    /** registerGoals: the raider set with a ranged attack within 10 blocks. */
    @Override
    protected void m_8099_() {
        standinRaiderGoals(new StandinRangedAttackGoal(this, 1.0, 60, 10.0F));
    }

    /** isDrinkingPotion: never (potion drinking is inert). */
    public boolean m_34161_() {
        return false;
    }

    /** performRangedAttack: a harming potion's worth of damage to the target. */
    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        if (!(target instanceof Raider)) target.m_6469_(m_269291_().m_269333_(this), 6.0F);
    }
}
