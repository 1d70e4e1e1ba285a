// Stand-in for Minecraft's Structure: only what The Village Fights Back calls.
package net.minecraft.world.level.levelgen.structure;

/** A generated structure kind (villages...); world generation is inert, so none is ever placed. */
public abstract class Structure {
}
