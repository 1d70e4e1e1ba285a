// Stand-in for Minecraft's HalfTransparentBlock: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** A see-through full block such as glass (its rendering is inert). */
public class HalfTransparentBlock extends Block {
    /** A half-transparent block with the given properties. */
    public HalfTransparentBlock(BlockBehaviour.Properties properties) { super(properties); }
}
