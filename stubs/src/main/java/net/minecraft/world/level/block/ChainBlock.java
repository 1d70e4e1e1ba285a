// Stand-in for Minecraft's ChainBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A chain (no behaviour of its own in the stand-in). */
public class ChainBlock extends RotatedPillarBlock {
    /** A block of this kind with the given properties. */
    public ChainBlock(BlockBehaviour.Properties properties) { super(properties); }
}
