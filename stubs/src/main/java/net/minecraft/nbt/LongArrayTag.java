// Stand-in for Minecraft's LongArrayTag: an NBT long array (host reading/writing).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/** An NBT long array value. */
public class LongArrayTag implements Tag {
    private final long[] value;

    /** A tag holding the array (not copied). */
    public LongArrayTag(long[] value) { this.value = value; }

    /** The array itself. */
    public long[] getAsArray() { return value; }

    @Override public byte getId() { return TAG_LONG_ARRAY; }
    @Override public Tag m_6426_() { return new LongArrayTag(value.clone()); }
    @Override public void write(DataOutput out) throws IOException {
        out.writeInt(value.length);
        for (long v : value) out.writeLong(v);
    }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("[L;");
        // Elements print bare, e.g. [L;1,2]; Minecraft's SNBT writes [L;1L,2L].
        for (int i = 0; i < value.length; i++) b.append(i == 0 ? "" : ",").append(value[i]);
        return b.append(']').toString();
    }
    @Override public boolean equals(Object o) { return o instanceof LongArrayTag t && Arrays.equals(t.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
}
