/*
 * A leaves block that adds nothing of its own and only passes the given properties to LeavesBlock.
 */
package com.example.villagefightsback;

import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class FertileLeavesBlock extends LeavesBlock {
    public FertileLeavesBlock(BlockBehaviour.Properties props) { super(props); }
}
