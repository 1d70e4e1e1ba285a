// Stand-in for Minecraft's Guardian: only what The Village Fights Back calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** A guardian: a plain melee monster (its laser and swimming are inert). */
public class Guardian extends Monster {

    /** A guardian of a type in a level. */
    public Guardian(EntityType<? extends Guardian> type, Level level) {
        super(type, level);
    }

    /** createAttributes. */
    public static AttributeSupplier.Builder m_32853_() {
        return Monster.m_33035_().m_22268_(Attributes.f_22281_, 6.0).m_22268_(Attributes.f_22279_, 0.5)
                .m_22268_(Attributes.f_22277_, 16.0).m_22268_(Attributes.f_22276_, 30.0);
    }

    /** registerGoals: the plain hostile set. */
    @Override
    protected void m_8099_() {
        standinHostileGoals(1.0, null);
    }
}
