// Stand-in for Minecraft's PalettedContainer: only what The Village Fights Back calls.
package net.minecraft.world.level.chunk;

import java.util.Arrays;

/** A 4x4x4 grid of values (a section's biomes). */
public class PalettedContainer<T> {
    private final Object[] values = new Object[64];

    /** A grid filled with one value (host). */
    public PalettedContainer(T fill) { Arrays.fill(values, fill); }

    /** getAndSetUnchecked: set the value at x, y, z (0..3) and return the old one. */
    @SuppressWarnings("unchecked")
    public T m_63091_(int x, int y, int z, T value) {
        int i = index(x, y, z);
        T old = (T) values[i];
        values[i] = value;
        return old;
    }

    /** The value at x, y, z (0..3) (host). */
    @SuppressWarnings("unchecked")
    public T get(int x, int y, int z) { return (T) values[index(x, y, z)]; }

    /**
     * Unlike Minecraft, each coordinate is masked to 0..3, so 5 reads as 1.
     */
    private static int index(int x, int y, int z) { return ((y & 3) << 4 | (z & 3) << 2) | (x & 3); }
}
