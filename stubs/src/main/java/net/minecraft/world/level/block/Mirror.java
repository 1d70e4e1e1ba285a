// Stand-in for Minecraft's Mirror: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

/** A mirroring across the x or z axis. */
public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    /** getRotation: the rotation that mirrors a facing (a half turn when it points across the mirror). */
    public Rotation m_54846_(Direction d) {
        Direction.Axis axis = d.m_122434_();
        return (this == LEFT_RIGHT && axis == Direction.Axis.Z) || (this == FRONT_BACK && axis == Direction.Axis.X)
                ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
