package com.example.villagefightsback;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;

/**
 * The Limbo Elytra chestplate: a chest piece of the Limbo set (it counts for the full set,
 * see LimboGear), with the set's animated texture and tooltip.
 */
public class LimboElytraChestplateItem extends LimboArmorItem {

    public LimboElytraChestplateItem(ArmorMaterial material, Item.Properties properties) {
        super(material, ArmorItem.Type.CHESTPLATE, properties);
    }
}
