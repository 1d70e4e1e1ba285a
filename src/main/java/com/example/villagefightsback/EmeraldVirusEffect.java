package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

/**
 * The emerald virus status effect. Once per second it refreshes short hidden
 * debuffs on the bearer: level I gives Wither I and Slowness I, level II and
 * above give Wither II.
 */
public class EmeraldVirusEffect extends MobEffect {

    public EmeraldVirusEffect() {
        super(MobEffectCategory.HARMFUL, 0x2BBF4E); // emerald green-ish particles
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        if (entity.m_9236_().m_5776_()) return;
        // Re-add short 2-second pulses every second, so the debuffs stay while the
        // effect lasts and lapse shortly after it expires.
        if (amplifier >= 1) {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 40, 1, false, false, false)); // Wither II
        } else {
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19615_, 40, 0, false, false, false)); // Wither I
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 0, false, false, false)); // Slowness I
        }
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Apply once per second.
        return duration % 20 == 0;
    }
}
