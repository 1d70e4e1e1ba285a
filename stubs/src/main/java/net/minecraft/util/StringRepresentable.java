// Stand-in for Minecraft's StringRepresentable: the serialized name of enum block-state values (host helper type).
package net.minecraft.util;

/** A value with a lower-case serialized name, e.g. {@code north} or {@code x}. */
public interface StringRepresentable {
    /** getSerializedName. */
    String m_7912_();
}
