// Stand-in for Minecraft's ItemColor: the tint of an item stack's layer.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

/** Item tint handler. */
@FunctionalInterface
public interface ItemColor {
    /** getColor: the RGB tint of a layer. */
    int getColor(ItemStack stack, int layer);
}
