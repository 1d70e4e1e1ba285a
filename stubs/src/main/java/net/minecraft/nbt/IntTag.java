// Stand-in for Minecraft's IntTag: an NBT int (host reading/writing).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An NBT int value. */
public class IntTag extends NumericTag {
    private final int value;

    /** A tag holding the value. */
    public IntTag(int value) { this.value = value; }

    @Override public Number getAsNumber() { return value; }
    @Override public byte getId() { return TAG_INT; }
    @Override public Tag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeInt(value); }
    @Override public String toString() { return value + ""; }
}
