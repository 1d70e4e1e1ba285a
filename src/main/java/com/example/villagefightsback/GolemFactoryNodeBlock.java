/*
 * Defines a node block whose payload spawning goes to NodeSpawns.spawnGolem with the node position
 * and stage.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Node block whose payload is a golem (see NodeSpawns.spawnGolem). */
public class GolemFactoryNodeBlock extends AbstractNodeBlock {

    public GolemFactoryNodeBlock(BlockBehaviour.Properties props) {
        super(props);
    }

    @Override
    public void spawnPayload(ServerLevel level, BlockPos node, int stage) {
        NodeSpawns.spawnGolem(level, node, stage);
    }
}
