// Stand-in for Minecraft's SlabType: only what The Village Fights Back calls.
package net.minecraft.world.level.block.state.properties;

/** Values of a block-state property: where a slab sits in its block. */
public enum SlabType {
    TOP, BOTTOM, DOUBLE
}
