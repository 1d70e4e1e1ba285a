// Stand-in for Minecraft's ParticleTypes: only what The Village Fights Back calls.
package net.minecraft.core.particles;

/** Vanilla particle types the mod shows (distinct inert objects, not registered). */
public final class ParticleTypes {
    private ParticleTypes() {}

    /** Vanilla particle f_123744_. */
    public static final SimpleParticleType f_123744_ = new SimpleParticleType(false);

    /** Vanilla particle f_123746_. */
    public static final SimpleParticleType f_123746_ = new SimpleParticleType(false);

    /** Vanilla particle f_123748_. */
    public static final SimpleParticleType f_123748_ = new SimpleParticleType(false);

    /** Vanilla particle f_123755_. */
    public static final SimpleParticleType f_123755_ = new SimpleParticleType(false);

    /** Vanilla particle f_123756_. */
    public static final SimpleParticleType f_123756_ = new SimpleParticleType(false);

    /** Vanilla particle f_123759_. */
    public static final SimpleParticleType f_123759_ = new SimpleParticleType(false);

    /** Vanilla particle f_123760_. */
    public static final SimpleParticleType f_123760_ = new SimpleParticleType(false);

    /** Vanilla particle f_123762_. */
    public static final SimpleParticleType f_123762_ = new SimpleParticleType(false);

    /** Vanilla particle f_123796_. */
    public static final SimpleParticleType f_123796_ = new SimpleParticleType(false);

    /** Vanilla particle f_123810_. */
    public static final SimpleParticleType f_123810_ = new SimpleParticleType(false);

    /** Vanilla particle f_123812_. */
    public static final SimpleParticleType f_123812_ = new SimpleParticleType(false);

    /** Vanilla particle f_123813_. */
    public static final SimpleParticleType f_123813_ = new SimpleParticleType(false);

    /** Vanilla particle f_123815_. */
    public static final SimpleParticleType f_123815_ = new SimpleParticleType(false);

    /** Vanilla particle f_175827_. */
    public static final SimpleParticleType f_175827_ = new SimpleParticleType(false);

    /** Vanilla particle f_235898_. */
    public static final SimpleParticleType f_235898_ = new SimpleParticleType(false);

    /** Vanilla particle f_235900_. */
    public static final SimpleParticleType f_235900_ = new SimpleParticleType(false);

    /** Vanilla particle f_235902_. */
    public static final SimpleParticleType f_235902_ = new SimpleParticleType(false);
}
