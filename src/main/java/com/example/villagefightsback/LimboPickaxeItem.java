package com.example.villagefightsback;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * The Limbo Pickaxe — left-clicking bedrock and other unmineable rock with it
 * shatters the block (see LimboPickaxeEvents). Uses LimboToolTier.
 */
public class LimboPickaxeItem extends PickaxeItem {

    public LimboPickaxeItem(Item.Properties properties) {
        super(LimboToolTier.INSTANCE, /*attackDamage*/ 1, /*attackSpeed*/ -2.8f, properties);
    }

    /** Renders with the enchantment glint. */
    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tip, TooltipFlag flag) {
        super.m_7373_(stack, level, tip, flag);
        tip.add(Component.m_237115_("item.thevillagefightsback.limbo_pickaxe.desc")
                .m_130940_(ChatFormatting.DARK_GREEN));
    }
}
