package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** Very Bad Omen - a neutral marker effect with no per-tick behaviour. */
public class VeryBadOmenEffect extends MobEffect {

    public VeryBadOmenEffect() {
        super(MobEffectCategory.NEUTRAL, 0x0E2A18); // dark green tint
    }

    /** Never ticks: the effect only marks its holder. */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
