package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.level.Level;

/**
 * A {@link Ravager} raider for Limbo, with boosted health.
 */
public class LimboRavagerEntity extends Ravager implements LimboRaider {

    /**
     * The attributes below start from Monster's defaults, not the parent's, so any attribute the
     * parent sets and they omit takes Monster's default value.
     */
    public LimboRavagerEntity(EntityType<? extends Ravager> type, Level level) {
        super(type, level);
    }

    /** Attributes for the Limbo ravager. */
    public static AttributeSupplier.Builder m_33371_() {
        // Monster defaults with Ravager-like speed, weight and bite, plus extra health.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22278_, 0.75D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22276_, 300.0D)
                .m_22268_(Attributes.f_22281_, 12.0D);
    }
}
