/*
 * Use handler for the throwable bottle. On the server, it spawns a VolatileLimboPotionEntity
 * holding the used stack and launches it along the player's look angles. On both sides, it plays a
 * throw sound, sets a cooldown of 10 on the item, uses up one bottle unless f_35937_ is set, and
 * records a use stat.
 */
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
 * Throwable bottle that sends the living things around its impact into Limbo.
 */
public class VolatileLimboPotionItem extends Item {

    public VolatileLimboPotionItem(Item.Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // For a random value r in [0, 1), the pitch is 0.4 / (0.4r + 0.8). So r = 0 gives 0.5, and
        // r close to 1 gives about 0.33.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12437_, SoundSource.NEUTRAL, 0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));

        // Only the server spawns the projectile; the sound, cooldown, stack shrink and stat run on
        // both sides.
        if (!level.f_46443_) {
            VolatileLimboPotionEntity throwable = new VolatileLimboPotionEntity(level, player);
            throwable.m_37446_(stack);
            throwable.m_37251_(player, player.m_146909_(), player.m_146908_(), -20.0F, 0.7F, 1.0F);
            level.m_7967_(throwable);
        }

        player.m_36335_().m_41524_(this, 10);

        // If f_35937_ is set, the stack keeps its count.
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }

        player.m_36246_(Stats.f_12982_.m_12902_(this));
        // The success flag passed along comes from level.m_5776_().
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }
}
