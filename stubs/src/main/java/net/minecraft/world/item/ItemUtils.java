// Stand-in for Minecraft's ItemUtils: only what The Village Fights Back calls.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Item use helpers. */
public final class ItemUtils {
    private ItemUtils() {}

    /** startUsingInstantly: the player starts using the item in {@code hand}; the use is consumed. */
    public static InteractionResultHolder<ItemStack> m_150959_(Level level, Player player, InteractionHand hand) {
        player.m_6672_(hand);
        return new InteractionResultHolder<>(InteractionResult.CONSUME, player.m_21120_(hand));
    }
}
