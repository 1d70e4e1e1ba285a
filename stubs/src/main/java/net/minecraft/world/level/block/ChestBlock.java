// Stand-in for Minecraft's ChestBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A chest block (no behaviour of its own in the stand-in). */
public class ChestBlock extends Block {
    /** A block of this kind with the given properties. */
    public ChestBlock(BlockBehaviour.Properties properties) { super(properties); }
}
