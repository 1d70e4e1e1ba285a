/*
 * Declares a beneficial status effect with a fixed colour, adding no behaviour of its own.
 */
package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Immunity — a beneficial status effect.
 */
public class ImmunityEffect extends MobEffect {

    public ImmunityEffect() {
        // The second argument is the effect's RGB colour, used to tint its particles.
        super(MobEffectCategory.BENEFICIAL, 0xFFE45C); // golden
    }
}
