// Stand-in for Minecraft's ButtonBlock: only what The Village Fights Back calls (a type it tests for).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A button (no behaviour of its own in the stand-in). */
public class ButtonBlock extends Block {
    /** A block of this kind with the given properties. */
    public ButtonBlock(BlockBehaviour.Properties properties) { super(properties); }
}
