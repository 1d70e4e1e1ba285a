// Stand-in for Minecraft's Tag: only what The Village Fights Back calls (plus the host's NBT reading/writing).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** An NBT value. */
public interface Tag {
    /** Tag type ids. */
    int TAG_END = 0, TAG_BYTE = 1, TAG_SHORT = 2, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6,
            TAG_BYTE_ARRAY = 7, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11,
            TAG_LONG_ARRAY = 12, TAG_ANY_NUMERIC = 99;

    /** The type id of this tag. */
    byte getId();

    /** copy: a deep copy. */
    Tag m_6426_();

    /** Writes the payload (without id or name) in NBT binary form (host helper). */
    void write(DataOutput out) throws IOException;

    /** The value as a string (the text of a StringTag, SNBT-like for the rest; host helper). */
    default String getAsString() { return toString(); }
}
