// Stand-in for Minecraft's BowItem: only what The Village Fights Back calls, plus the player's shot (host).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

/**
 * A bow: use starts drawing when the player has ammunition (an item of the {@code minecraft:arrows} tag in the
 * off hand or the inventory); letting go shoots the ammunition's arrow (its ArrowItem's createArrow) with the
 * drawn power and uses one up (not in creative).
 */
public class BowItem extends ProjectileWeaponItem {
    private static final TagKey<Item> ARROWS = TagKey.create(BuiltInRegistries.ITEM.key(), new ResourceLocation("minecraft", "arrows"));

    /** A bow item. */
    public BowItem(Item.Properties properties) { super(properties); }

    /** use: starts drawing if there is ammunition or the player is in creative. */
    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (ammo(player).m_41619_() && !player.m_150110_().f_35937_) return new InteractionResultHolder<>(InteractionResult.FAIL, stack);
        player.m_6672_(hand);
        return new InteractionResultHolder<>(InteractionResult.CONSUME, stack);
    }

    /** getUseDuration: drawn until let go. */
    @Override public int m_8105_(ItemStack stack) { return 72000; }

    /** releaseUsing: shoots the ammunition's arrow at power (t² + 2t) / 3 of the seconds drawn (at most 1), if 0.1 or more. */
    @Override public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
        if (!(entity instanceof Player player)) return;
        ItemStack ammo = ammo(player);
        if (ammo.m_41619_() || !(ammo.m_41720_() instanceof ArrowItem arrowItem)) return;
        float t = (m_8105_(stack) - timeLeft) / 20.0F;
        float power = Math.min(1.0F, (t * t + t * 2.0F) / 3.0F);
        if (power < 0.1F) return;
        if (!level.f_46443_) {
            AbstractArrow arrow = arrowItem.m_6394_(level, ammo, player);
            arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, power * 3.0F, 1.0F);
            level.m_7967_(arrow);
        }
        if (!player.m_150110_().f_35937_) ammo.m_41774_(1);
    }

    /** The ammunition a player shoots: the off hand first, then the inventory in slot order. */
    private static ItemStack ammo(Player player) {
        ItemStack off = player.m_21120_(InteractionHand.OFF_HAND);
        if (!off.m_41619_() && ARROWS.contains(off.m_41720_())) return off;
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack s = player.m_150109_().m_8020_(i);
            if (!s.m_41619_() && ARROWS.contains(s.m_41720_())) return s;
        }
        return ItemStack.f_41583_;
    }
}
