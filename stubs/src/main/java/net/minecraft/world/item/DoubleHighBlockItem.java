// Stand-in for Minecraft's DoubleHighBlockItem: only what The Village Fights Back calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

/** The item of a two-block-high block (doors); the block places its own upper half. */
public class DoubleHighBlockItem extends BlockItem {
    /** The item of {@code block}. */
    public DoubleHighBlockItem(Block block, Item.Properties properties) { super(block, properties); }
}
