// Stand-in for Minecraft's SnowLayerBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A layer of snow (no behaviour of its own in the stand-in). */
public class SnowLayerBlock extends Block {
    /** A block of this kind with the given properties. */
    public SnowLayerBlock(BlockBehaviour.Properties properties) { super(properties); }
}
