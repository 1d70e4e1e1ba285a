// Stand-in for Minecraft's RenderShape: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

/** How a block is drawn (inert). */
public enum RenderShape {
    INVISIBLE, MODEL
}
