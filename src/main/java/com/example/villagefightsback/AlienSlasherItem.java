package com.example.villagefightsback;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;

/**
 * A netherite-tier axe that always shows the enchantment glint and is fire resistant.
 */
public class AlienSlasherItem extends AxeItem {

    public AlienSlasherItem(Item.Properties properties) {
        super(Tiers.NETHERITE, 5F, -3F, properties);
    }

    /** Always rendered with the enchantment glint, without needing a crafted enchantment. */
    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    /** Fire resistant. */
    @Override
    public boolean m_41475_() {
        return true;
    }
}
