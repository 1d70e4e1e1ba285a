// Stand-in for Minecraft's ItemSupplier: only what The Village Fights Back calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.item.ItemStack;

/** An entity drawn as an item (thrown items, rockets, wind charges). */
public interface ItemSupplier {
    /** getItem: the item it is drawn as. */
    ItemStack m_7846_();
}
