// Stand-in for Minecraft's BasePressurePlateBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A pressure plate (no behaviour of its own in the stand-in). */
public abstract class BasePressurePlateBlock extends Block {
    /** A block of this kind with the given properties. */
    protected BasePressurePlateBlock(BlockBehaviour.Properties properties) { super(properties); }
}
