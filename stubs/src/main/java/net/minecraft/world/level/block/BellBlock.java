// Stand-in for Minecraft's BellBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A bell (the village meeting point) (no behaviour of its own in the stand-in). */
public class BellBlock extends Block {
    /** A block of this kind with the given properties. */
    public BellBlock(BlockBehaviour.Properties properties) { super(properties); }
}
