// Stand-in for Minecraft's Util: only what The Village Fights Back calls.
package net.minecraft;

/** Misc helpers. */
public final class Util {
    private Util() {}

    /** getMillis: a monotonic millisecond clock. */
    public static long m_137550_() { return System.nanoTime() / 1_000_000L; }
}
