// Stand-in for Forge's ForgeGui: the in-game HUD that draws the overlays (only its type).
package net.minecraftforge.client.gui.overlay;

/** The HUD (overlays get it; nothing on it is used). */
public class ForgeGui {
}
