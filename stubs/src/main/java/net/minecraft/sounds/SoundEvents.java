// Stand-in for Minecraft's SoundEvents: only what The Village Fights Back calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** Vanilla sounds the mod plays (distinct inert objects, named by field, not registered). */
public final class SoundEvents {
    private SoundEvents() {}

    private static SoundEvent of(String field) { return SoundEvent.m_262824_(new ResourceLocation("minecraft", field)); }

    /** Vanilla sound f_11668_. */
    public static final SoundEvent f_11668_ = of("f_11668_");

    /** Vanilla sound f_11677_. */
    public static final SoundEvent f_11677_ = of("f_11677_");

    /** Vanilla sound f_11679_. */
    public static final SoundEvent f_11679_ = of("f_11679_");

    /** Vanilla sound f_11778_. */
    public static final SoundEvent f_11778_ = of("f_11778_");

    /** Vanilla sound f_11797_. */
    public static final SoundEvent f_11797_ = of("f_11797_");

    /** Vanilla sound f_11847_. */
    public static final SoundEvent f_11847_ = of("f_11847_");

    /** Vanilla sound f_11852_. */
    public static final SoundEvent f_11852_ = of("f_11852_");

    /** Vanilla sound f_11874_. */
    public static final SoundEvent f_11874_ = of("f_11874_");

    /** Vanilla sound f_11913_. */
    public static final SoundEvent f_11913_ = of("f_11913_");

    /** Vanilla sound f_11932_. */
    public static final SoundEvent f_11932_ = of("f_11932_");

    /** Vanilla sound f_11942_. */
    public static final SoundEvent f_11942_ = of("f_11942_");

    /** Vanilla sound f_12098_. */
    public static final SoundEvent f_12098_ = of("f_12098_");

    /** Vanilla sound f_12228_. */
    public static final SoundEvent f_12228_ = of("f_12228_");

    /** Vanilla sound f_12230_. */
    public static final SoundEvent f_12230_ = of("f_12230_");

    /** Vanilla sound f_12344_. */
    public static final SoundEvent f_12344_ = of("f_12344_");

    /** Vanilla sound f_12437_. */
    public static final SoundEvent f_12437_ = of("f_12437_");

    /** Vanilla sound f_12473_. */
    public static final SoundEvent f_12473_ = of("f_12473_");

    /** Vanilla sound f_12509_. */
    public static final SoundEvent f_12509_ = of("f_12509_");

    /** Vanilla sound f_12512_. */
    public static final SoundEvent f_12512_ = of("f_12512_");

    /** Vanilla sound f_12553_. */
    public static final SoundEvent f_12553_ = of("f_12553_");

    /** Vanilla sound f_12566_. */
    public static final SoundEvent f_12566_ = of("f_12566_");

    /** Vanilla sound f_144243_. */
    public static final SoundEvent f_144243_ = of("f_144243_");

    /** Vanilla sound f_215740_. */
    public static final SoundEvent f_215740_ = of("f_215740_");

    /** Vanilla sound f_215762_. */
    public static final SoundEvent f_215762_ = of("f_215762_");

    /** Vanilla sound f_215769_. */
    public static final SoundEvent f_215769_ = of("f_215769_");

    /** Vanilla sound f_215771_. */
    public static final SoundEvent f_215771_ = of("f_215771_");

    /** Vanilla sound f_215778_. */
    public static final SoundEvent f_215778_ = of("f_215778_");

    /** Vanilla sound f_215781_. */
    public static final SoundEvent f_215781_ = of("f_215781_");
}
