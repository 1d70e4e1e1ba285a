package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/**
 * Marks an enemy of the village. Neutral and purely informational: {@link #m_6584_} returns false,
 * so the effect is never ticked.
 */
public class EnemyOfVillageEffect extends MobEffect {

    public EnemyOfVillageEffect() {
        super(MobEffectCategory.NEUTRAL, 0x8B1A1A);
    }

    public boolean m_6584_(int duration, int amplifier) {
        return false;
    }
}
