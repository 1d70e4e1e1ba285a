// Stand-in for Minecraft's CampfireBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A campfire (no behaviour of its own in the stand-in). */
public class CampfireBlock extends Block {
    /** A block of this kind with the given properties. */
    public CampfireBlock(BlockBehaviour.Properties properties) { super(properties); }
}
