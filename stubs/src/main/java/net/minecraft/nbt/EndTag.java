// Stand-in for Minecraft's EndTag: the NBT end marker (host reading/writing).
package net.minecraft.nbt;

import java.io.DataOutput;

/** The end marker, also the element type of an empty list. */
public final class EndTag implements Tag {
    /** The single instance. */
    public static final EndTag INSTANCE = new EndTag();

    private EndTag() {}

    @Override public byte getId() { return TAG_END; }
    @Override public Tag m_6426_() { return this; }
    @Override public void write(DataOutput out) {}
    @Override public String toString() { return "END"; }
}
