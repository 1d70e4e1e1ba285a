package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Karat's Will — a beneficial status effect.
 */
public class KaratsWillEffect extends MobEffect {

    public KaratsWillEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xE08020); // orange
    }
}
