// Stand-in for Minecraft's Vec3i: only what The Village Fights Back calls.
package net.minecraft.core;

/** An integer x/y/z triple; BlockPos builds on it. */
public class Vec3i implements Comparable<Vec3i> {
    /** Coordinates (mutable only through BlockPos.MutableBlockPos). */
    protected int x, y, z;

    /** A vector from its coordinates. */
    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    /** getX. */
    public int m_123341_() { return x; }
    /** getY. */
    public int m_123342_() { return y; }
    /** getZ. */
    public int m_123343_() { return z; }

    /** distSqr: squared distance between the two integer points. */
    public double m_123331_(Vec3i o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** closerThan: strictly within {@code d} of the other point. */
    public boolean m_123314_(Vec3i o, double d) { return m_123331_(o) < d * d; }

    /** distToCenterSqr: squared distance from this block's centre to a point. */
    public double m_203198_(double px, double py, double pz) {
        double dx = x + 0.5 - px, dy = y + 0.5 - py, dz = z + 0.5 - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override public boolean equals(Object o) {
        return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z;
    }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public int compareTo(Vec3i o) {
        return y != o.y ? Integer.compare(y, o.y) : z != o.z ? Integer.compare(z, o.z) : Integer.compare(x, o.x);
    }
    @Override public String toString() { return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
