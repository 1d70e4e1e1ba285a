// Stand-in for Minecraft's ByteTag: an NBT byte (host reading/writing).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An NBT byte value. */
public class ByteTag extends NumericTag {
    private final byte value;

    /** A tag holding the value. */
    public ByteTag(byte value) { this.value = value; }

    @Override public Number getAsNumber() { return value; }
    @Override public byte getId() { return TAG_BYTE; }
    @Override public Tag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeByte(value); }
    @Override public String toString() { return value + "b"; }
}
