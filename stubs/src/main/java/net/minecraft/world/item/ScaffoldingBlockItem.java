// Stand-in for Minecraft's ScaffoldingBlockItem: only what The Village Fights Back calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/** The item of a scaffolding block. */
public class ScaffoldingBlockItem extends BlockItem {
    /** The item of {@code block}. */
    public ScaffoldingBlockItem(Block block, Item.Properties properties) { super(block, properties); }
}
