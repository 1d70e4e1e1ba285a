// Stand-in for Minecraft's ItemInHandRenderer: only its type (held items are never drawn).
package net.minecraft.client.renderer;

/** Draws held items (inert). */
public class ItemInHandRenderer {
}
