package com.example.villagefightsback;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A mace that always shows the enchantment glint; its hit effects live in
 * {@link AlienSmasherEvents}.
 */
public class AlienSmasherItem extends MaceItem {

    public AlienSmasherItem(Item.Properties properties) {
        super(properties);
    }

    /** Always rendered with the enchantment glint, without needing a crafted enchantment. */
    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }
}
