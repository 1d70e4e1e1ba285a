// Stand-in for Minecraft's ChatFormatting: only what The Village Fights Back calls.
package net.minecraft;

/** Text colours and styles. */
public enum ChatFormatting {
    DARK_GREEN('2', true), DARK_RED('4', true), DARK_PURPLE('5', true), GRAY('7', true), DARK_GRAY('8', true),
    GREEN('a', true), AQUA('b', true), RED('c', true), YELLOW('e', true), WHITE('f', true), BOLD('l', false);

    private final char code;
    private final boolean color;

    ChatFormatting(char code, boolean color) { this.code = code; this.color = color; }

    /** Whether this is a colour rather than a style (host helper). */
    public boolean isColor() { return color; }

    @Override public String toString() { return "\u00a7" + code; }
}
