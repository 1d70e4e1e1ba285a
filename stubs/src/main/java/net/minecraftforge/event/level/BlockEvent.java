// Stand-in for Forge's BlockEvent: a block being broken (BreakEvent) or placed by an entity (EntityPlaceEvent).
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;

/** An event about a block at a position. */
public class BlockEvent extends Event {
    private final LevelAccessor level;
    private final BlockPos pos;
    private final BlockState state;

    /** Creates the event. */
    public BlockEvent(LevelAccessor level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    /** The level. */
    public LevelAccessor getLevel() { return level; }

    /** The position. */
    public BlockPos getPos() { return pos; }

    /** The block state concerned. */
    public BlockState getState() { return state; }

    /** Posted before a player breaks a block; canceling keeps the block. */
    public static class BreakEvent extends BlockEvent {
        private final Player player;

        /** Creates the event. */
        public BreakEvent(LevelAccessor level, BlockPos pos, BlockState state, Player player) { super(level, pos, state); this.player = player; }

        /** Cancelable. */
        @Override
        public boolean isCancelable() { return true; }
    }

    /** Posted after an entity placed a block; canceling reverts the placement. */
    public static class EntityPlaceEvent extends BlockEvent {
        private final Entity entity;
        private final BlockState placedAgainst;

        /** Creates the event: the placer (may be null), the level, the position, the placed state and the state clicked on. */
        public EntityPlaceEvent(Entity entity, LevelAccessor level, BlockPos pos, BlockState placedBlock, BlockState placedAgainst) {
            super(level, pos, placedBlock);
            this.entity = entity;
            this.placedAgainst = placedAgainst;
        }

        /** The placing entity, or null. */
        public Entity getEntity() { return entity; }

        /** The placed block state. */
        public BlockState getPlacedBlock() { return getState(); }

        /** Cancelable. */
        @Override
        public boolean isCancelable() { return true; }
    }
}
