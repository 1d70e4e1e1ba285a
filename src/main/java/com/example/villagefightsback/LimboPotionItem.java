/*
 * Defines a drinkable item that uses the DRINK animation and returns a fixed 32 from m_8105_.
 * Starting use is handed to ItemUtils.m_150959_. When drinking finishes, the server sends the
 * entity to Limbo through LimboDimension.sendToLimbo. For drinkers that are not creative, one
 * potion is then taken from the stack, and players also get an empty bottle back.
 */
package com.example.villagefightsback;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class LimboPotionItem extends Item {

    public LimboPotionItem(Properties properties) {
        super(properties);
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 32;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(
            Level level,
            Player player,
            InteractionHand hand) {
        return ItemUtils.m_150959_(level, player, hand);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Only the server moves the entity, but both sides run the stack and bottle bookkeeping
        // below.
        if (!level.m_5776_()) {
            LimboDimension.sendToLimbo(entity);
        }
        // Entities that are not players never count as creative, so their stack shrinks and they
        // get no bottle.
        boolean creative = entity instanceof Player p && p.m_150110_().f_35937_;
        if (!creative) {
            stack.m_41774_(1);
            ItemStack bottle = new ItemStack(Items.f_42590_);
            if (entity instanceof Player p) {
                // If the last potion was used, the bottle replaces the stack. Otherwise m_36054_
                // tries the inventory, and m_36176_ takes the bottle when that fails.
                if (stack.m_41619_()) return bottle;
                if (!p.m_150109_().m_36054_(bottle)) {
                    p.m_36176_(bottle, false);
                }
            }
        }
        return stack;
    }
}
