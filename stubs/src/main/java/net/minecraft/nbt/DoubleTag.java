// Stand-in for Minecraft's DoubleTag: only what The Village Fights Back calls (plus host reading/writing).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An NBT double value. */
public class DoubleTag extends NumericTag {
    private final double value;

    /** A tag holding the value. */
    public DoubleTag(double value) { this.value = value; }

    /** valueOf. */
    public static DoubleTag m_128500_(double v) { return new DoubleTag(v); }

    @Override public Number getAsNumber() { return value; }
    @Override public byte getId() { return TAG_DOUBLE; }
    @Override public Tag m_6426_() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeDouble(value); }
    @Override public String toString() { return value + "d"; }
}
