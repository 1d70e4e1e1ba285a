// Stand-in for Minecraft's Screen: size, font, widgets and the init/render hooks.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** A GUI screen; Minecraft.setScreen calls init, which calls the subclass's init hook. */
public abstract class Screen {
    /** Host: the title. */
    public final Component standinTitle;
    /** width. */
    public int f_96543_;
    /** height. */
    public int f_96544_;
    /** font. */
    protected Font f_96547_;
    /** Host: the widgets added by init, in order. */
    public final List<Button> renderables = new ArrayList<>();

    /** Creates the screen with its title. */
    protected Screen(Component title) { this.standinTitle = title; }

    /** init (Minecraft, width, height): sizes the screen, clears its widgets and runs the init hook. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        renderables.clear();
        m_7856_();
    }

    /** init: subclasses add their widgets here. */
    protected void m_7856_() {}

    /** addRenderableWidget. */
    protected <T extends Button> T m_142416_(T widget) {
        renderables.add(widget);
        return widget;
    }

    /** render: draws the widgets (their labels are recorded). */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Only each label is drawn, in white at the button's corner; the game renders the whole
        // widget.
        for (Button b : renderables) graphics.m_280614_(f_96547_, b.m_6035_(), b.x, b.y, 0xFFFFFFFF, false);
    }

    /** renderBackground (inert). */
    public void m_280273_(GuiGraphics graphics) {}

    /** isPauseScreen. */
    public boolean m_7043_() { return true; }
}
