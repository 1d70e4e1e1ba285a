/*
 * Runs the parent chorus fruit finish-use logic first and returns its stack unchanged. Then, only
 * when level.f_46443_ is false and the user is a Player, it rolls a 1 in 100 chance to apply
 * EMERALD_DIARRHEA for 600 ticks.
 */
package com.example.villagefightsback;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ChorusFruitItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Chorus fruit with the usual teleport, plus a 1-in-100 chance of Emerald Diarrhea for players. */
public class FertileChorusItem extends ChorusFruitItem {

    public FertileChorusItem(Item.Properties props) {
        super(props);
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity living) {
        ItemStack result = super.m_5922_(stack, level, living);
        if (!level.f_46443_ && living instanceof Player) {
            if (level.f_46441_.m_188501_() < 0.01f) {
                living.m_7292_(new MobEffectInstance(ModEffects.EMERALD_DIARRHEA.get(), 600));
            }
        }
        return result;
    }
}
