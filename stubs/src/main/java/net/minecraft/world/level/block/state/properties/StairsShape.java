// Stand-in for Minecraft's StairsShape: only what The Village Fights Back calls.
package net.minecraft.world.level.block.state.properties;

/** Values of a block-state property: the corner shape of stairs. */
public enum StairsShape {
    STRAIGHT, INNER_LEFT, INNER_RIGHT, OUTER_LEFT, OUTER_RIGHT
}
