/*
 * Base class for node blocks that register themselves in the server-wide BrainNodeData store when
 * placed and remove themselves when replaced by another block, firing a subclass-specific payload
 * on a fresh placement. Placement stores the node's GlobalPos and then asks BrainNodeEvents to
 * trigger the node spawn; removal drops the same key from BrainNodeData and tells BrainNodeEvents
 * to forget it. Hitting the block reports the player through VillageEvents. Each hook returns
 * early on the client, so this work runs only on the server.
 */
package com.example.villagefightsback;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractNodeBlock extends Block {

    protected AbstractNodeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Fire this node's payload at the given stage.
     */
    public abstract void spawnPayload(ServerLevel level, BlockPos pos, int stage);

    // Hitting a node marks the attacking player as an enemy of the village.
    @Override
    public void m_6256_(BlockState state, Level level, BlockPos pos, Player player) {
        super.m_6256_(state, level, pos, player);
        if (level.f_46443_) return;
        VillageEvents.markVillageEnemy((ServerLevel) level, pos, player);
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moving) {
        super.m_6807_(state, level, pos, oldState, moving);
        // The oldState check skips state changes where this node block was already there, so only
        // a real placement registers the node and fires its payload.
        if (level.f_46443_ || oldState.m_60713_(this)) return;

        ServerLevel sl = (ServerLevel) level;
        // The key pairs the level's dimension with the position, so nodes at equal coordinates in
        // different dimensions stay distinct.
        GlobalPos gp = GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_());
        BrainNodeData.get(sl.m_7654_()).addNode(gp);

        // A moved node was relocated rather than newly placed, so it spawns no payload.
        if (!moving) {
            // Any Throwable from the payload is caught and logged, so a failed spawn does not
            // abort placement and the node stays registered.
            try {
                BrainNodeEvents.triggerNodeSpawn(sl, pos.m_7949_());
            } catch (Throwable t) {
                TheVillageFightsBack.LOGGER.error("[The Village Fights Back] node payload spawn failed at {}", pos, t);
            }
        }
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Cleanup runs only when the replacing state belongs to a different block, so a state
        // change on the same node keeps it registered.
        if (!level.f_46443_ && !newState.m_60713_(this)) {
            GlobalPos gp = GlobalPos.m_122643_(level.m_46472_(), pos.m_7949_());
            BrainNodeData.get(((ServerLevel) level).m_7654_()).removeNode(gp);
            BrainNodeEvents.forgetNode(gp);
        }
        super.m_6810_(state, level, pos, newState, moving);
    }
}
