// Stand-in for Minecraft's GuiGraphics: draw calls are inert; text and fills are recorded for tests.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/** GUI drawing context; nothing is drawn, text and fills are kept in the standin lists. */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    /** Host: every string drawn (drawString, tooltips), in order. */
    public final List<String> standinText = new ArrayList<>();
    /** Host: the colour of each string in standinText (ARGB; tooltip lines 0). */
    public final List<Integer> standinTextColors = new ArrayList<>();
    /** Host: every fill as {x1, y1, x2, y2, color}, in order. */
    public final List<int[]> standinFills = new ArrayList<>();

    /** pose. */
    public PoseStack m_280168_() { return pose; }

    /** fill: a coloured rectangle (recorded). */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { standinFills.add(new int[] {x1, y1, x2, y2, color}); }

    /** drawString (String): records the text; returns the end x. */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        standinText.add(text);
        standinTextColors.add(color);
        return x + font.m_92895_(text);
    }

    /** drawString (Component): records the text, in its own style's colour where it has one; returns the end x. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        Integer rgb = text.m_7383_().rgb();
        return m_280056_(font, text.getString(), x, y, rgb == null ? color : color & 0xFF000000 | rgb, shadow);
    }

    /** drawString (FormattedCharSequence): records the text; returns the end x. */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.text(), x, y, color, shadow);
    }

    /** blit: a texture region (inert). */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {}

    /** renderItem (inert). */
    public void m_280480_(ItemStack stack, int x, int y) {}

    /** renderComponentTooltip: records each line. */
    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        for (Component line : lines) {
            standinText.add(line.getString());
            standinTextColors.add(0);
        }
    }
}
