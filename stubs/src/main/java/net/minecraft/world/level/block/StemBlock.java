// Stand-in for Minecraft's StemBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A melon or pumpkin stem (no behaviour of its own in the stand-in). */
public class StemBlock extends BushBlock {
    /** A block of this kind with the given properties. */
    public StemBlock(BlockBehaviour.Properties properties) { super(properties); }
}
