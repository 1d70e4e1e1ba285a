// Stand-in for Minecraft's AbstractBannerBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A banner (no behaviour of its own in the stand-in). */
public abstract class AbstractBannerBlock extends Block {
    /** A block of this kind with the given properties. */
    protected AbstractBannerBlock(BlockBehaviour.Properties properties) { super(properties); }
}
