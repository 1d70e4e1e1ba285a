package com.example.villagefightsback;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * An {@link Evoker} raider for Limbo, with boosted health; its vexes are replaced by
 * Limbo Vexes (LimboRaidEvents).
 */
public class LimboEvokerEntity extends Evoker implements LimboRaider {

    /**
     * The attributes below start from Monster's defaults, not the parent's, so any attribute the
     * parent sets and they omit takes Monster's default value.
     */
    public LimboEvokerEntity(EntityType<? extends Evoker> type, Level level) {
        super(type, level);
    }

    /** Attributes for the Limbo evoker. */
    public static AttributeSupplier.Builder m_32657_() {
        // Monster defaults with Evoker-like speed and follow range, plus extra health.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22277_, 12.0D)
                .m_22268_(Attributes.f_22276_, 72.0D);
    }
}
