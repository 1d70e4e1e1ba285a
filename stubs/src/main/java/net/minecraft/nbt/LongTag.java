// Stand-in for Minecraft's LongTag: an NBT long (host reading/writing).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An NBT long value. */
public class LongTag extends NumericTag {
    private final long value;

    /** A tag holding the value. */
    public LongTag(long value) { this.value = value; }

    @Override public Number getAsNumber() { return value; }
    @Override public byte getId() { return TAG_LONG; }
    @Override public Tag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeLong(value); }
    @Override public String toString() { return value + "L"; }
}
