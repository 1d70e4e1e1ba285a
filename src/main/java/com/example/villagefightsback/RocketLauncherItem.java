/*
 * Runs a hold-and-release launcher. The use method either rejects the attempt or hands off to
 * ItemUtils.m_150959_, and the release method spends one rocket and fires a RocketEntity. Both
 * methods check the same per-item tracker on player.m_36335_(), which each completed release sets
 * to COOLDOWN.
 */
package com.example.villagefightsback;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * The Rocket Launcher - a bow-style weapon that fires a rocket per shot.
 * Requires a {@link ModItems#ROCKET Rocket} in inventory (creative-mode players fire for free).
 * 2-second cooldown.
 */
public class RocketLauncherItem extends Item {

    /**
     * Set on each release through m_41524_ and read back by the m_41519_ checks in both methods.
     */
    private static final int COOLDOWN = 40; // 2 s

    public RocketLauncherItem(Properties props) {
        super(props);
    }

    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }
    @Override public int m_8105_(ItemStack stack) { return 72000; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // While the tracker check holds, the stack is returned unchanged and no hold starts.
        if (player.m_36335_().m_41519_(this)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // hasRocket only looks for ammo here; the rocket is actually spent later, on release.
        if (player.m_150110_().f_35937_ || hasRocket(player)) {
            return ItemUtils.m_150959_(level, player, hand);
        }
        // With nothing to fire, a sound plays at the player's position at volume 0.7 and pitch
        // 1.0.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11797_, SoundSource.PLAYERS, 0.7f, 1.0f);
        return InteractionResultHolder.m_19100_(stack);
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;
        if (player.m_36335_().m_41519_(this)) return;
        // Only the side where f_46443_ is false spends ammo and spawns the rocket. Both sides
        // still reach the tracker and stat lines below.
        if (!level.f_46443_) {
            // If the rocket left the inventory during the hold, this returns before the cooldown
            // is set.
            if (!player.m_150110_().f_35937_ && !consumeRocket(player)) return; // no ammo
            RocketEntity.fireFromLook(player);
        }
        player.m_36335_().m_41524_(this, COOLDOWN);
        player.m_36246_(Stats.f_12982_.m_12902_(this));
    }

    private static boolean hasRocket(Player player) {
        for (ItemStack s : player.m_150109_().f_35974_) {
            if (s.m_150930_(ModItems.ROCKET.get())) return true;
        }
        return false;
    }

    private static boolean consumeRocket(Player player) {
        // Takes one from the first matching stack in list order.
        for (ItemStack s : player.m_150109_().f_35974_) {
            if (s.m_150930_(ModItems.ROCKET.get())) {
                s.m_41774_(1);
                return true;
            }
        }
        return false;
    }
}
