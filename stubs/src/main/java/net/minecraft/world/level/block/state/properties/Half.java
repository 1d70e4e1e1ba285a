// Stand-in for Minecraft's Half: only what The Village Fights Back calls.
package net.minecraft.world.level.block.state.properties;

/** Values of a block-state property: the top or bottom half of a block such as stairs. */
public enum Half {
    TOP, BOTTOM
}
