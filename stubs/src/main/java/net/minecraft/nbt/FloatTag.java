// Stand-in for Minecraft's FloatTag: an NBT float (host reading/writing).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An NBT float value. */
public class FloatTag extends NumericTag {
    private final float value;

    /** A tag holding the value. */
    public FloatTag(float value) { this.value = value; }

    @Override public Number getAsNumber() { return value; }
    @Override public byte getId() { return TAG_FLOAT; }
    @Override public Tag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeFloat(value); }
    @Override public String toString() { return value + "f"; }
}
