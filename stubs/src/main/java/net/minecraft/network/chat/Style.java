// Stand-in for Minecraft's Style: the colour and formats of a Component (host helper type).
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;
import net.minecraft.ChatFormatting;

/** An immutable colour plus set of formats. */
public final class Style {
    /** No colour, no formats. */
    public static final Style EMPTY = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    private final ChatFormatting color;
    private final Set<ChatFormatting> formats;

    private Style(ChatFormatting color, Set<ChatFormatting> formats) { this.color = color; this.formats = formats; }

    /** This style with the formatting applied (a colour replaces the colour). */
    public Style applyFormat(ChatFormatting f) {
        if (f.isColor()) return new Style(f, formats);
        Set<ChatFormatting> s = EnumSet.noneOf(ChatFormatting.class);
        s.addAll(formats);
        s.add(f);
        return new Style(color, s);
    }

    /** The colour's RGB, or null when the style has no colour (host). */
    public Integer rgb() { return color == null ? null : color.m_126665_(); }

    @Override public String toString() { return "Style{color=" + color + ", formats=" + formats + "}"; }
}
