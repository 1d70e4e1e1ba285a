// Stand-in for Minecraft's Font: plain metrics (every character 6 pixels wide) and word wrapping.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/** The GUI font: widths are the string length times 6. */
public class Font {
    /** width. */
    public int m_92895_(String text) { return text.length() * 6; }

    /** split: wraps text into lines at most maxWidth wide, breaking at spaces. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.getString().split(" ")) {
            if (line.length() > 0 && m_92895_(line + " " + word) > maxWidth) {
                lines.add(FormattedCharSequence.of(line.toString()));
                line.setLength(0);
            }
            if (line.length() > 0) line.append(' ');
            line.append(word);
        }
        lines.add(FormattedCharSequence.of(line.toString()));
        return lines;
    }
}
