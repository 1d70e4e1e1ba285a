// Stand-in for Minecraft's DoubleBlockHalf: only what The Village Fights Back calls.
package net.minecraft.world.level.block.state.properties;

/** Values of a block-state property: the halves of a two-block-tall block. */
public enum DoubleBlockHalf {
    UPPER, LOWER
}
