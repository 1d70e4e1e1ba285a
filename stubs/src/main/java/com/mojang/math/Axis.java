// Stand-in for Mojang's math Axis: only what The Village Fights Back calls.
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation axis producing quaternions. */
@FunctionalInterface
public interface Axis {
    /** XP: the positive x axis. */
    Axis f_252529_ = r -> new Quaternionf().rotationX(r);
    /** YP: the positive y axis. */
    Axis f_252436_ = r -> new Quaternionf().rotationY(r);
    /** ZP: the positive z axis. */
    Axis f_252403_ = r -> new Quaternionf().rotationZ(r);

    /** A rotation by radians about this axis (host helper). */
    Quaternionf rotation(float radians);

    /** rotationDegrees. */
    default Quaternionf m_252977_(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}
