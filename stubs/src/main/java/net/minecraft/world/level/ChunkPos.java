// Stand-in for Minecraft's ChunkPos: only what The Village Fights Back calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/** The x/z coordinates of a 16x16 chunk column. */
public class ChunkPos {
    /** x: chunk x. */
    public final int f_45578_;
    /** z: chunk z. */
    public final int f_45579_;

    /** A chunk from its coordinates. */
    public ChunkPos(int x, int z) { f_45578_ = x; f_45579_ = z; }

    /** The chunk packed by {@link #m_45588_()}. */
    public ChunkPos(long packed) { this(m_45592_(packed), m_45602_(packed)); }

    /** The chunk holding a block. */
    public ChunkPos(BlockPos pos) { this(pos.m_123341_() >> 4, pos.m_123343_() >> 4); }

    /** asLong(x, z): x in the low 32 bits, z in the high 32 bits. */
    public static long m_45589_(int x, int z) { return (x & 0xFFFFFFFFL) | (z & 0xFFFFFFFFL) << 32; }

    /** getX of a packed chunk. */
    public static int m_45592_(long packed) { return (int) (packed & 0xFFFFFFFFL); }

    /** getZ of a packed chunk. */
    public static int m_45602_(long packed) { return (int) (packed >>> 32 & 0xFFFFFFFFL); }

    /** toLong. */
    public long m_45588_() { return m_45589_(f_45578_, f_45579_); }

    /** getMinBlockX. */
    public int m_45604_() { return f_45578_ << 4; }

    /** getMinBlockZ. */
    public int m_45605_() { return f_45579_ << 4; }

    @Override public boolean equals(Object o) { return o instanceof ChunkPos c && c.f_45578_ == f_45578_ && c.f_45579_ == f_45579_; }
    @Override public int hashCode() { return Long.hashCode(m_45588_()); }
    @Override public String toString() { return "[" + f_45578_ + ", " + f_45579_ + "]"; }
}
