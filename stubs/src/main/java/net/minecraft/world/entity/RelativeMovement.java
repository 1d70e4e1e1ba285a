// Stand-in for Minecraft's RelativeMovement: only what The Village Fights Back calls.
package net.minecraft.world.entity;

/** Teleport coordinates taken relative to the current ones. */
public enum RelativeMovement {
    /** x. */
    X,
    /** y. */
    Y,
    /** z. */
    Z,
    /** Yaw. */
    Y_ROT,
    /** Pitch. */
    X_ROT
}
