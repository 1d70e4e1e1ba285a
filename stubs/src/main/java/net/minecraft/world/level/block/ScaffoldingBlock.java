// Stand-in for Minecraft's ScaffoldingBlock: only what The Village Fights Back calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** Scaffolding (its climbing and support distance are not simulated). */
public class ScaffoldingBlock extends Block {
    /** A scaffolding block with the given properties. */
    public ScaffoldingBlock(BlockBehaviour.Properties properties) { super(properties); }
}
