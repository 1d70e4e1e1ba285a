// Stand-in for Forge's IGuiOverlay: one HUD overlay's draw call.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.gui.GuiGraphics;

/** A HUD overlay. */
@FunctionalInterface
public interface IGuiOverlay {
    /** Draws the overlay for a GUI of the given size. */
    void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight);
}
