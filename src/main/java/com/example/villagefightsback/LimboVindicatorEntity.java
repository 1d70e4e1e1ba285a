package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.level.Level;

/**
 * A {@link Vindicator} raider for Limbo, with boosted health.
 */
public class LimboVindicatorEntity extends Vindicator implements LimboRaider {

    public LimboVindicatorEntity(EntityType<? extends Vindicator> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_34104_() {
        // Monster defaults with Vindicator-like speed and follow range, plus extra health.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22279_, 0.35)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22276_, 72.0)
                .m_22268_(Attributes.f_22281_, 5.0);
    }
}
