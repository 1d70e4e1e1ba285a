// Stand-in for Minecraft's PotionItem (the drinkable potion behind Items.f_42589_).
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;

/** A drinkable potion: its PotionUtils effects are applied when drunk, leaving a glass bottle. */
public class PotionItem extends Item {
    /** A potion item. */
    public PotionItem(Item.Properties properties) { super(properties); }

    @Override public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return ItemUtils.m_150959_(level, player, hand);
    }

    @Override public int m_8105_(ItemStack stack) { return 32; }

    /** getDescriptionId for a stack: {@code item.minecraft.potion.effect.<potion's name>}. */
    @Override public String m_5671_(ItemStack stack) { return PotionUtils.getPotion(stack).m_43492_(m_5524_() + ".effect."); }

    @Override public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (!level.f_46443_) {
            for (MobEffectInstance e : PotionUtils.getMobEffects(stack)) entity.m_7292_(new MobEffectInstance(e));
        }
        if (entity instanceof Player p && p.m_150110_().f_35937_) return stack;
        stack.m_41774_(1);
        if (stack.m_41619_()) return new ItemStack(Items.f_42590_);
        if (entity instanceof Player p && !p.m_150109_().m_36054_(new ItemStack(Items.f_42590_))) {
            p.m_36176_(new ItemStack(Items.f_42590_), false);
        }
        return stack;
    }
}
