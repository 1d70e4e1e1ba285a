// Stand-in for Minecraft's TallGrassBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** Grass or a fern (no behaviour of its own in the stand-in). */
public class TallGrassBlock extends BushBlock {
    /** A block of this kind with the given properties. */
    public TallGrassBlock(BlockBehaviour.Properties properties) { super(properties); }
}
