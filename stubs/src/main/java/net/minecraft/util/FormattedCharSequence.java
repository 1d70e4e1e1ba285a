// Stand-in for Minecraft's FormattedCharSequence: only what The Village Fights Back calls.
package net.minecraft.util;

/** One laid-out line of text (Font.split returns these; never drawn here). */
@FunctionalInterface
public interface FormattedCharSequence {
    /** The plain text of the line (host helper). */
    String text();

    /** A line of plain text (host helper). */
    static FormattedCharSequence of(String text) { return () -> text; }
}
