// Stand-in for Minecraft's BedPart: only what The Village Fights Back calls.
package net.minecraft.world.level.block.state.properties;

/** Values of a block-state property: the two halves of a bed. */
public enum BedPart {
    HEAD, FOOT
}
