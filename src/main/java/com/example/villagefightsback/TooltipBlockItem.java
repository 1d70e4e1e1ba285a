/*
 * Wraps a block as an item whose hover text begins with one grey translated line, chosen per item
 * by the key given at construction, ahead of whatever the base block item adds.
 */
package com.example.villagefightsback;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/** A block item that shows its own explanation line (a lang key) in grey. ModTooltips skips it. */
public class TooltipBlockItem extends BlockItem {
    private final String langKey;

    public TooltipBlockItem(Block block, Item.Properties properties, String langKey) {
        super(block, properties);
        this.langKey = langKey;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tip, TooltipFlag flag) {
        // Added before the super call, so the grey line sits above the lines the base class
        // appends.
        tip.add(Component.m_237115_(langKey).m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tip, flag);
    }
}
