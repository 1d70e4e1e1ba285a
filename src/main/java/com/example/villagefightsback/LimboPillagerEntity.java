/*
 * A pillager variant that also implements LimboRaider, keeping Pillager's construction and
 * supplying its own attribute builder.
 */
package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.level.Level;

public class LimboPillagerEntity extends Pillager implements LimboRaider {

    public LimboPillagerEntity(EntityType<? extends Pillager> type, Level level) {
        super(type, level);
    }

    /** Attributes for the Limbo pillager. */
    public static AttributeSupplier.Builder m_33307_() {
        // Starts from Monster's builder and chains four m_22268_ calls, each setting one attribute
        // to the given value; the builder is returned unbuilt, so callers can still add
        // attributes.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22276_, 72.0D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }
}
