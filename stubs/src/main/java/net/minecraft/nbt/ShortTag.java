// Stand-in for Minecraft's ShortTag: an NBT short (host reading/writing).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An NBT short value. */
public class ShortTag extends NumericTag {
    private final short value;

    /** A tag holding the value. */
    public ShortTag(short value) { this.value = value; }

    @Override public Number getAsNumber() { return value; }
    @Override public byte getId() { return TAG_SHORT; }
    @Override public Tag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeShort(value); }
    @Override public String toString() { return value + "s"; }
}
