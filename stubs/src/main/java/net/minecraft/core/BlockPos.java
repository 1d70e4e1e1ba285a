// Stand-in for Minecraft's BlockPos: only what The Village Fights Back calls.
package net.minecraft.core;

/** An immutable block position. */
public class BlockPos extends Vec3i {
    /** The origin. */
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    /** A position from its coordinates. */
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    /** containing: the block holding the given point. */
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** asLong: x in 26 bits, z in 26 bits, y in 12 bits. */
    public static long asLong(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    /** asLong. */
    public long m_121878_() { return asLong(x, y, z); }

    /** of: the position packed by {@link #m_121878_()}. */
    public static BlockPos m_122022_(long v) {
        return new BlockPos((int) (v >> 38), (int) (v << 52 >> 52), (int) (v << 26 >> 38));
    }

    /** offset. */
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 && !(this instanceof MutableBlockPos) ? this : new BlockPos(x + dx, y + dy, z + dz);
    }

    /** offset(Vec3i). */
    public BlockPos m_121955_(Vec3i v) { return m_7918_(v.m_123341_(), v.m_123342_(), v.m_123343_()); }

    /** relative(direction). */
    public BlockPos m_121945_(Direction d) { return m_5484_(d, 1); }
    /** relative(direction, n). */
    public BlockPos m_5484_(Direction d, int n) { return m_7918_(d.m_122429_() * n, d.m_122430_() * n, d.m_122431_() * n); }
    /** above. */
    public BlockPos m_7494_() { return m_6630_(1); }
    /** above(n). */
    public BlockPos m_6630_(int n) { return m_7918_(0, n, 0); }
    /** below. */
    public BlockPos m_7495_() { return m_6625_(1); }
    /** below(n). */
    public BlockPos m_6625_(int n) { return m_7918_(0, -n, 0); }
    /** north. */
    public BlockPos m_122012_() { return m_7918_(0, 0, -1); }
    /** south. */
    public BlockPos m_122019_() { return m_7918_(0, 0, 1); }
    /** west. */
    public BlockPos m_122024_() { return m_7918_(-1, 0, 0); }
    /** east. */
    public BlockPos m_122029_() { return m_7918_(1, 0, 0); }

    /** immutable. */
    public BlockPos m_7949_() { return this; }

    /** mutable: a mutable copy. */
    public MutableBlockPos m_122032_() { return new MutableBlockPos(x, y, z); }

    /** betweenClosed: every position in the box spanned by two corners (each a fresh BlockPos). */
    public static Iterable<BlockPos> m_121940_(BlockPos a, BlockPos b) {
        return m_121976_(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.min(a.z, b.z),
                Math.max(a.x, b.x), Math.max(a.y, b.y), Math.max(a.z, b.z));
    }

    /** betweenClosed over min/max coordinates (x fastest, then y, then z); each a fresh BlockPos. */
    public static Iterable<BlockPos> m_121976_(int x0, int y0, int z0, int x1, int y1, int z1) {
        return () -> new java.util.Iterator<>() {
            int i = 0;
            final int sx = x1 - x0 + 1, sy = y1 - y0 + 1, sz = z1 - z0 + 1;
            final long n = sx <= 0 || sy <= 0 || sz <= 0 ? 0 : (long) sx * sy * sz;
            public boolean hasNext() { return i < n; }
            public BlockPos next() {
                if (!hasNext()) throw new java.util.NoSuchElementException();
                int ix = i % sx, iy = (i / sx) % sy, iz = i / sx / sy;
                i++;
                return new BlockPos(x0 + ix, y0 + iy, z0 + iz);
            }
        };
    }

    /** A position whose coordinates can be changed in place. */
    public static class MutableBlockPos extends BlockPos {
        /** At the origin. */
        public MutableBlockPos() { super(0, 0, 0); }
        /** At the given coordinates. */
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        /** set(x, y, z). */
        public MutableBlockPos m_122178_(int nx, int ny, int nz) { x = nx; y = ny; z = nz; return this; }
        /** set to the block containing a point. */
        public MutableBlockPos m_122169_(double px, double py, double pz) {
            return m_122178_((int) Math.floor(px), (int) Math.floor(py), (int) Math.floor(pz));
        }
        /** move one step in a direction. */
        public MutableBlockPos m_122173_(Direction d) { return m_122178_(x + d.m_122429_(), y + d.m_122430_(), z + d.m_122431_()); }
        /** immutable copy. */
        @Override public BlockPos m_7949_() { return new BlockPos(x, y, z); }
    }
}
