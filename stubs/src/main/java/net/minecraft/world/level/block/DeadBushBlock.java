// Stand-in for Minecraft's DeadBushBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A dead bush (no behaviour of its own in the stand-in). */
public class DeadBushBlock extends BushBlock {
    /** A block of this kind with the given properties. */
    public DeadBushBlock(BlockBehaviour.Properties properties) { super(properties); }
}
