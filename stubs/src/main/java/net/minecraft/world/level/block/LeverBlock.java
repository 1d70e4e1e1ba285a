// Stand-in for Minecraft's LeverBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A lever (no behaviour of its own in the stand-in). */
public class LeverBlock extends Block {
    /** A block of this kind with the given properties. */
    public LeverBlock(BlockBehaviour.Properties properties) { super(properties); }
}
