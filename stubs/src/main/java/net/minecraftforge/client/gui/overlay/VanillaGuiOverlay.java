// Stand-in for Forge's VanillaGuiOverlay: the vanilla HUD overlays mods place theirs around.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** Vanilla overlays (only those The Village Fights Back names). */
public enum VanillaGuiOverlay {
    /** The hotbar. */
    HOTBAR("hotbar");

    private final ResourceLocation id;

    VanillaGuiOverlay(String path) { this.id = new ResourceLocation("minecraft", path); }

    /** The overlay's id. */
    public ResourceLocation id() { return id; }
}
