// Stand-in for Minecraft's Ravager: only what The Village Fights Back calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;

/** A ravager: a heavy melee raider. */
public class Ravager extends Raider {

    /** A ravager of a type in a level. */
    public Ravager(EntityType<? extends Ravager> type, Level level) {
        super(type, level);
    }

    /** createAttributes. */
    public static AttributeSupplier.Builder m_33371_() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 100.0).m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22278_, 0.75).m_22268_(Attributes.f_22281_, 12.0).m_22268_(Attributes.f_22277_, 32.0);
    }

    /** registerGoals: the raider set with melee. */
    @Override
    protected void m_8099_() {
        standinRaiderGoals(null);
    }
}
