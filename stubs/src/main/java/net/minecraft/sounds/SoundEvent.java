// Stand-in for Minecraft's SoundEvent: only what The Village Fights Back calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A named sound (sounds are inert here). */
public class SoundEvent {
    private final ResourceLocation location;

    private SoundEvent(ResourceLocation location) { this.location = location; }

    /** createVariableRangeEvent. */
    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location); }

    @Override public String toString() { return "SoundEvent[" + location + "]"; }
}
