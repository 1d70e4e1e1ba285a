/*
 * On use, only the branch guarded by the level flag builds a WindChargeEntity for the player, aims
 * it and adds it to the level; the calls on the player and the held stack after that branch run
 * either way, and that same stack goes back in the result.
 */
package com.example.villagefightsback;

import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** The Wind Charge: right-click throws a WindChargeEntity along the player's look. */
public class WindChargeItem extends Item {

    public WindChargeItem(Properties props) { super(props); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.f_46443_) {
            WindChargeEntity charge = new WindChargeEntity(level, player);
            // Launch along the player's look direction.
            charge.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, 1.5f, 1.0f);
            level.m_7967_(charge);
        }

        player.m_36335_().m_41524_(this, 10);
        // The stack call is skipped while this player flag is set.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
