// Stand-in for Minecraft's Container: only what The Village Fights Back calls.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** Something holding item stacks in numbered slots (chests, inventories). */
public interface Container {
    /** getContainerSize. */
    int m_6643_();

    /** getItem: the stack in a slot. */
    ItemStack m_8020_(int slot);

    /** setItem: put a stack in a slot. */
    void m_6836_(int slot, ItemStack stack);
}
