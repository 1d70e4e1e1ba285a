package com.example.villagefightsback;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The Fire Grenade: a thrown blaze in the hand. Right-click tosses it in an arc; on impact it
 * bursts into flame, sets alight whatever is near it, and scars the ground.
 */
public class FireGrenadeItem extends Item {

    public FireGrenadeItem(Properties props) { super(props); }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12473_, SoundSource.NEUTRAL,
                0.5f, 0.4f / (level.m_213780_().m_188501_() * 0.4f + 0.8f));

        if (!level.f_46443_) {
            FireGrenadeEntity grenade = new FireGrenadeEntity(level, player);
            grenade.m_37446_(stack);
            // Launch along the player's look direction.
            grenade.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0f, 1.4f, 1.0f);
            level.m_7967_(grenade);
        }

        player.m_36335_().m_41524_(this, 10);
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        player.m_36246_(Stats.f_12982_.m_12902_(this));
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
