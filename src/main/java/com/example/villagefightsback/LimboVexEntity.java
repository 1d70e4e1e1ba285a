package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.level.Level;

/**
 * A {@link Vex} raider for Limbo, with boosted health and attack damage.
 */
public class LimboVexEntity extends Vex implements LimboRaider {

    public LimboVexEntity(EntityType<? extends Vex> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_34040_() {
        // Monster defaults with extra health and a slightly heavier hit.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 42.0)
                .m_22268_(Attributes.f_22281_, 4.0);
    }
}
