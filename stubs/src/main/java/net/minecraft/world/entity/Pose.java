// Stand-in for Minecraft's Pose: only what The Village Fights Back calls.
package net.minecraft.world.entity;

/** An entity's pose. */
public enum Pose {
    /** Standing. */
    STANDING,
    /** Dying. */
    DYING,
    /** Emerging from the ground (warden). */
    EMERGING,
    /** Digging into the ground (warden). */
    DIGGING
}
