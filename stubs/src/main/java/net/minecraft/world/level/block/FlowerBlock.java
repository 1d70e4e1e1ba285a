// Stand-in for Minecraft's FlowerBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A flower (no behaviour of its own in the stand-in). */
public class FlowerBlock extends BushBlock {
    /** A block of this kind with the given properties. */
    public FlowerBlock(BlockBehaviour.Properties properties) { super(properties); }
}
