// Stand-in for Minecraft's LeavesBlock: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** Leaves (decay is not simulated; heightmaps that skip leaves test for this class). */
public class LeavesBlock extends Block {
    /** Leaves with the given properties. */
    public LeavesBlock(BlockBehaviour.Properties properties) { super(properties); }
}
