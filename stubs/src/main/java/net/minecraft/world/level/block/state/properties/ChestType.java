// Stand-in for Minecraft's ChestType: only what the stand-in's chest needs to join two chests.
package net.minecraft.world.level.block.state.properties;

/** Values of a block-state property: a chest on its own, or one half of a double chest. */
public enum ChestType {
    SINGLE, LEFT, RIGHT
}
