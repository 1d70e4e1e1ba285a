// Stand-in for Minecraft's SoundType: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** The sounds of a block kind (played through the inert sound system). */
public class SoundType {
    /** STONE. */
    public static final SoundType f_56742_ = of("stone");
    /** METAL. */
    public static final SoundType f_56743_ = of("metal");
    /** GLASS. */
    public static final SoundType f_56744_ = of("glass");

    private final float volume;
    private final float pitch;
    private final SoundEvent breakSound;
    private final SoundEvent placeSound;

    /** A sound type with its volume, pitch, break and place sounds (host constructor). */
    public SoundType(float volume, float pitch, SoundEvent breakSound, SoundEvent placeSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.breakSound = breakSound;
        this.placeSound = placeSound;
    }

    private static SoundType of(String name) {
        return new SoundType(1.0F, 1.0F, SoundEvent.m_262824_(new ResourceLocation("block." + name + ".break")),
                SoundEvent.m_262824_(new ResourceLocation("block." + name + ".place")));
    }

    /** getVolume. */
    public float m_56773_() { return volume; }

    /** getPitch. */
    public float m_56774_() { return pitch; }

    /** getBreakSound. */
    public SoundEvent m_56775_() { return breakSound; }

    /** getPlaceSound. */
    public SoundEvent m_56777_() { return placeSound; }
}
