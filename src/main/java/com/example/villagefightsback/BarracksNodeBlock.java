/*
 * Node block whose payload asks NodeSpawnScheduler to schedule guards at the node's position for
 * the given stage, always passing 4 as the final argument.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class BarracksNodeBlock extends AbstractNodeBlock {

    public BarracksNodeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void spawnPayload(ServerLevel level, BlockPos node, int stage) {
        NodeSpawnScheduler.scheduleGuards(level, node, stage, 4);
    }
}
