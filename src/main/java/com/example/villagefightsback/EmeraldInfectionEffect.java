package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class EmeraldInfectionEffect extends MobEffect {

    public EmeraldInfectionEffect() {
        super(MobEffectCategory.HARMFUL, 0x4CE066);
    }

    /** Half a heart of magic damage on each effect tick. */
    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        entity.m_6469_(entity.m_269291_().m_269251_(), 1.0F);
    }

    /** Every 40 ticks, twice as often per amplifier level. */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        int interval = 40 >> amplifier;
        return interval <= 0 || duration % interval == 0;
    }
}
