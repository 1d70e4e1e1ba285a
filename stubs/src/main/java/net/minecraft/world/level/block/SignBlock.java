// Stand-in for Minecraft's SignBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A sign (no behaviour of its own in the stand-in). */
public abstract class SignBlock extends Block {
    /** A block of this kind with the given properties. */
    protected SignBlock(BlockBehaviour.Properties properties) { super(properties); }
}
