/*
 * Node block whose spawnPayload override spawns a wall defender above its position, handing the
 * stage through to NodeSpawns.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** A Brain Node Lure Tower. */
public class LureTowerNodeBlock extends AbstractNodeBlock {

    public LureTowerNodeBlock(BlockBehaviour.Properties p) {
        super(p);
    }

    @Override
    public void spawnPayload(ServerLevel sl, BlockPos pos, int stage) {
        // The stage is forwarded unchanged.
        NodeSpawns.spawnWallDefenderAbove(sl, pos, stage);
    }
}
