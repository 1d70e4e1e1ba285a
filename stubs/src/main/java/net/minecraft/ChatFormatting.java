// Stand-in for Minecraft's ChatFormatting: only what The Village Fights Back calls.
package net.minecraft;

/** Text colours and styles. */
public enum ChatFormatting {
    DARK_GREEN('2', 0x00AA00), DARK_RED('4', 0xAA0000), DARK_PURPLE('5', 0xAA00AA), GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555), GREEN('a', 0x55FF55), AQUA('b', 0x55FFFF), RED('c', 0xFF5555), YELLOW('e', 0xFFFF55),
    WHITE('f', 0xFFFFFF), BOLD('l', null);

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) { this.code = code; this.color = color; }

    /** Whether this is a colour rather than a style (host helper). */
    public boolean isColor() { return color != null; }

    /** getColor: the colour's RGB, or null for a style. */
    public Integer m_126665_() { return color; }

    @Override public String toString() { return "\u00a7" + code; }
}
