// Stand-in for Forge's PlayerInteractEvent: a player clicking blocks or entities (posted by the host's input entry points).
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A player interaction with a hand, at a position, on a face. */
public class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand hand;
    private final BlockPos pos;
    private final Direction face;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    /** Creates the event; face may be null. */
    public PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos, Direction face) {
        super(player);
        this.hand = hand;
        this.pos = pos;
        this.face = face;
    }

    /** The hand used. */
    public InteractionHand getHand() { return hand; }

    /** The stack in that hand. */
    public ItemStack getItemStack() { return getEntity().m_21120_(hand); }

    /** The block position concerned. */
    public BlockPos getPos() { return pos; }

    /** The clicked face, or null. */
    public Direction getFace() { return face; }

    /** The player's level. */
    public Level getLevel() { return getEntity().m_9236_(); }

    /** The result the interaction returns when the event is canceled. */
    public InteractionResult getCancellationResult() { return cancellationResult; }

    /** Sets the result the interaction returns when the event is canceled. */
    public void setCancellationResult(InteractionResult result) { cancellationResult = result; }

    /** Right-click on an entity at a point of it; canceling stops the interaction. */
    public static class EntityInteractSpecific extends PlayerInteractEvent {
        private final Entity target;
        private final Vec3 localPos;

        /** Creates the event: the player, the hand, the entity and the clicked point relative to the entity. */
        public EntityInteractSpecific(Player player, InteractionHand hand, Entity target, Vec3 localPos) {
            super(player, hand, target.m_20183_(), null);
            this.target = target;
            this.localPos = localPos;
        }

        /** The clicked entity. */
        public Entity getTarget() { return target; }

        /** Cancelable. */
        @Override
        public boolean isCancelable() { return true; }
    }

    /** Left-click on a block; canceling stops the click. */
    public static class LeftClickBlock extends PlayerInteractEvent {
        /** Creates the event. */
        public LeftClickBlock(Player player, BlockPos pos, Direction face) { super(player, InteractionHand.MAIN_HAND, pos, face); }

        /** Cancelable. */
        @Override
        public boolean isCancelable() { return true; }
    }

    /** Right-click on a block; canceling stops the block use and the item use, returning the cancellation result. */
    public static class RightClickBlock extends PlayerInteractEvent {
        /** Creates the event. */
        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, Direction face) { super(player, hand, pos, face); }

        /** Cancelable. */
        @Override
        public boolean isCancelable() { return true; }
    }
}
