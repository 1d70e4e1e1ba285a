// Stand-in for Minecraft's Mth: only what The Village Fights Back calls.
package net.minecraft.util;

/** Small math helpers. */
public final class Mth {
    private Mth() {}

    /** clamp(float). */
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }

    /** floor(double) to int. */
    public static int m_14107_(double v) { return (int) Math.floor(v); }

    /** atan2(y, x). */
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }

    /** wrapDegrees: into [-180, 180). */
    public static float m_14177_(float deg) {
        float d = deg % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return d;
    }
}
