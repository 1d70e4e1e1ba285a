// Stand-in for Minecraft's LanternBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A lantern (no behaviour of its own in the stand-in). */
public class LanternBlock extends Block {
    /** A block of this kind with the given properties. */
    public LanternBlock(BlockBehaviour.Properties properties) { super(properties); }
}
