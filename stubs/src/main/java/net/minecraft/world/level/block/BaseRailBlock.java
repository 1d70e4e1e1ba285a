// Stand-in for Minecraft's BaseRailBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A rail (no behaviour of its own in the stand-in). */
public abstract class BaseRailBlock extends Block {
    /** A block of this kind with the given properties. */
    protected BaseRailBlock(BlockBehaviour.Properties properties) { super(properties); }
}
