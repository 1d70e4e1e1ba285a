// Stand-in for Minecraft's CropBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A crop (no behaviour of its own in the stand-in). */
public class CropBlock extends BushBlock {
    /** A block of this kind with the given properties. */
    public CropBlock(BlockBehaviour.Properties properties) { super(properties); }
}
