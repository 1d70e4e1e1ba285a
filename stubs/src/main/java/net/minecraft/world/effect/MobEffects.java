// Stand-in for Minecraft's MobEffects: only the effects The Village Fights Back reads.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/** Vanilla effects, registered under their real ids at bootstrap. Regeneration heals, wither hurts; the rest mark. */
public final class MobEffects {
    private MobEffects() {}

    /** speed. */
    public static final MobEffect f_19596_ = register("speed", new MobEffect(MobEffectCategory.BENEFICIAL, 0x7CAFC6));
    /** slowness. */
    public static final MobEffect f_19597_ = register("slowness", new MobEffect(MobEffectCategory.HARMFUL, 0x5A6C81));
    /** strength. */
    public static final MobEffect f_19600_ = register("strength", new MobEffect(MobEffectCategory.BENEFICIAL, 0x932423));
    /** regeneration: heals 1 every 50 ticks, halved per amplifier level (a dead mob stays dead). */
    public static final MobEffect f_19605_ = register("regeneration", new MobEffect(MobEffectCategory.BENEFICIAL, 0xCD5CAB) {
        @Override public boolean m_6584_(int duration, int amplifier) { return every(50, duration, amplifier); }
        @Override public void m_6742_(LivingEntity e, int amplifier) { e.heal(1.0F); }
    });
    /** resistance. */
    public static final MobEffect f_19606_ = register("resistance", new MobEffect(MobEffectCategory.BENEFICIAL, 0x99453A));
    /** wither: 1 damage every 40 ticks, halved per amplifier level. */
    public static final MobEffect f_19615_ = register("wither", new MobEffect(MobEffectCategory.HARMFUL, 0x352A27) {
        @Override public boolean m_6584_(int duration, int amplifier) { return every(40, duration, amplifier); }
        @Override public void m_6742_(LivingEntity e, int amplifier) { e.m_6469_(e.m_269291_().wither(), 1.0F); }
    });
    /** bad_omen. */
    public static final MobEffect f_19594_ = register("bad_omen", new MobEffect(MobEffectCategory.NEUTRAL, 0x0B6138));
    /** hero_of_the_village. */
    public static final MobEffect f_19595_ = register("hero_of_the_village", new MobEffect(MobEffectCategory.BENEFICIAL, 0x44FF44));

    private static boolean every(int base, int duration, int amplifier) {
        int interval = base >> amplifier;
        return interval <= 0 || duration % interval == 0;
    }

    private static MobEffect register(String id, MobEffect effect) {
        BuiltInRegistries.MOB_EFFECT.register(new ResourceLocation("minecraft", id), effect);
        return effect;
    }
}
