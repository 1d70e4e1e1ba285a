// Stand-in for Minecraft's MutableComponent: only what The Village Fights Back calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.ChatFormatting;

/** A literal or translatable text with a style and appended siblings. */
public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    /** Text (or a translation key when {@code translatable}). */
    public MutableComponent(String text, boolean translatable) { this.text = text; this.translatable = translatable; }

    @Override public String contents() { return translatable ? TRANSLATIONS.getOrDefault(text, text) : text; }
    @Override public List<Component> getSiblings() { return siblings; }

    @Override public Style m_7383_() { return style; }

    /** append. */
    public MutableComponent m_7220_(Component c) { siblings.add(c); return this; }

    /** withStyle(formatting). */
    public MutableComponent m_130940_(ChatFormatting f) { style = style.applyFormat(f); return this; }

    /** withStyle(formattings...). */
    public MutableComponent m_130944_(ChatFormatting... fs) {
        for (ChatFormatting f : fs) m_130940_(f);
        return this;
    }

    /**
     * This gives the plain text; Minecraft's toString is a debug form, not the text.
     */
    @Override public String toString() { return getString(); }
}
