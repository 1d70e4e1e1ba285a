// Stand-in for Minecraft's EnderChestBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** An ender chest (no behaviour of its own in the stand-in). */
public class EnderChestBlock extends Block {
    /** A block of this kind with the given properties. */
    public EnderChestBlock(BlockBehaviour.Properties properties) { super(properties); }
}
