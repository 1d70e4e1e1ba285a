// Stand-in for Minecraft's RedStoneWireBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** Redstone dust (no behaviour of its own in the stand-in). */
public class RedStoneWireBlock extends Block {
    /** A block of this kind with the given properties. */
    public RedStoneWireBlock(BlockBehaviour.Properties properties) { super(properties); }
}
