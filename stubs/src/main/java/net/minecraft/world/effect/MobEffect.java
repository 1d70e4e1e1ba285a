// Stand-in for Minecraft's MobEffect: only what The Village Fights Back calls.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

/** A status effect kind; MobEffectInstance.tick calls its hooks. */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    /** An effect of {@code category} with a particle colour. */
    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** applyEffectTick: act on the bearer (when isDurationEffectTick says so). */
    public void m_6742_(LivingEntity entity, int amplifier) {}

    /** isDurationEffectTick: whether to act this tick, given the remaining duration and the amplifier. */
    public boolean m_6584_(int duration, int amplifier) { return false; }

    /** getCategory. */
    public MobEffectCategory m_19483_() { return category; }
}
