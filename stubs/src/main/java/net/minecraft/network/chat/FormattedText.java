// Stand-in for Minecraft's FormattedText: only what The Village Fights Back calls.
package net.minecraft.network.chat;

/** Text that can be laid out; Component is one. */
public interface FormattedText {
    /** getString: the plain text. */
    String getString();
}
