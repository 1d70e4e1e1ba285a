// Stand-in for Minecraft's UseOnContext: only what The Village Fights Back calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** An item used on a block: who, with which hand and stack, and where the block was hit. */
public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack itemStack;
    private final BlockHitResult hitResult;

    /** The player's use of the item in {@code hand} on the hit block. */
    public UseOnContext(Player player, InteractionHand hand, BlockHitResult hitResult) {
        this(player.m_9236_(), player, hand, player.m_21120_(hand), hitResult);
    }

    /** A use in {@code level} (player may be null). */
    public UseOnContext(Level level, Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) {
        // Public here, while vanilla's constructor with this shape is protected.
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.itemStack = itemStack;
        this.hitResult = hitResult;
    }

    /** getClickedPos. */
    public BlockPos m_8083_() { return hitResult.m_82425_(); }

    /** getClickedFace. */
    public Direction m_43719_() { return hitResult.m_82434_(); }

    /** getClickLocation. */
    public Vec3 m_43720_() { return hitResult.m_82450_(); }

    /** getItemInHand. */
    public ItemStack m_43722_() { return itemStack; }

    /** getPlayer (may be null). */
    public Player m_43723_() { return player; }

    /** getLevel. */
    public Level m_43725_() { return level; }

    /** getHorizontalDirection: the way the player faces (north without a player). */
    public Direction m_8125_() { return player == null ? Direction.NORTH : Direction.fromYRot(player.m_146908_()); }

    /** Host: the hand used. */
    public InteractionHand getHand() { return hand; }

    /** Host: the block hit. */
    public BlockHitResult getHitResult() { return hitResult; }
}
