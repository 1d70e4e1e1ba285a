// Stand-in for Minecraft's InventoryScreen: only its entity-in-GUI drawing, inert.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.LivingEntity;

/** The inventory screen (only its static entity drawing is used). */
public class InventoryScreen {
    /** renderEntityInInventoryFollowsMouse: draws nothing. */
    public static void m_274545_(GuiGraphics graphics, int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {}
}
