// Stand-in for Minecraft's VineBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** Vines (no behaviour of its own in the stand-in). */
public class VineBlock extends Block {
    /** A block of this kind with the given properties. */
    public VineBlock(BlockBehaviour.Properties properties) { super(properties); }
}
