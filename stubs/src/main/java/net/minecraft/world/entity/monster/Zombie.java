// Stand-in for Minecraft's Zombie: only what The Village Fights Back calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** A zombie: melee, hunts players, villagers and golems, burns in daylight. */
public class Zombie extends Monster {

    /** A zombie of a type in a level. */
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    /** createAttributes. */
    public static AttributeSupplier.Builder m_34328_() {
        return Monster.m_33035_().m_22268_(Attributes.f_22277_, 35.0).m_22268_(Attributes.f_22279_, 0.23)
                .m_22268_(Attributes.f_22281_, 3.0).m_22268_(Attributes.f_22284_, 2.0);
    }

    /** registerGoals: the plain hostile set. */
    @Override
    protected void m_8099_() {
        standinHostileGoals(1.0, null);
    }

    /** aiStep: burns in daylight (isSunBurnTick), then the mob's step. */
    @Override
    public void m_8107_() {
        if (m_6084_() && m_21527_()) m_20254_(8);
        super.m_8107_();
    }

    /** isSunBurnTick: in daylight under open sky. */
    @Override
    protected boolean m_21527_() {
        return Monster.standinInSunlight(this);
    }

    /** convertsInWater: whether it would turn into a drowned (conversion is inert). */
    protected boolean m_5884_() {
        return true;
    }

    /** supportsBreakDoorGoal: whether it may learn to break doors (door breaking is inert). */
    public boolean m_34330_() {
        return true;
    }
}
