// Stand-in for Minecraft's FlowerPotBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A flower pot (no behaviour of its own in the stand-in). */
public class FlowerPotBlock extends Block {
    /** A block of this kind with the given properties. */
    public FlowerPotBlock(BlockBehaviour.Properties properties) { super(properties); }
}
