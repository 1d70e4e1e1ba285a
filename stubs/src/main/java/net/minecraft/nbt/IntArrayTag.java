// Stand-in for Minecraft's IntArrayTag: an NBT int array (host reading/writing).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/** An NBT int array value. */
public class IntArrayTag implements Tag {
    private final int[] value;

    /** A tag holding the array (not copied). */
    public IntArrayTag(int[] value) { this.value = value; }

    /** The array itself. */
    public int[] getAsArray() { return value; }

    @Override public byte getId() { return TAG_INT_ARRAY; }
    @Override public Tag m_6426_() { return new IntArrayTag(value.clone()); }
    @Override public void write(DataOutput out) throws IOException {
        out.writeInt(value.length);
        for (int v : value) out.writeInt(v);
    }
    @Override public String toString() {
        StringBuilder b = new StringBuilder("[I;");
        for (int i = 0; i < value.length; i++) b.append(i == 0 ? "" : ",").append(value[i]);
        return b.append(']').toString();
    }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
}
