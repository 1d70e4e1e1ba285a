// Stand-in for Minecraft's CompoundContainer: only what The Village Fights Back reads (a double chest's slots).
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** Two containers as one: the first one's slots, then the second one's. */
public class CompoundContainer implements Container {
    private final Container first;
    private final Container second;

    /** The two halves, in slot order. */
    public CompoundContainer(Container first, Container second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int m_6643_() { return first.m_6643_() + second.m_6643_(); }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot < first.m_6643_() ? first.m_8020_(slot) : second.m_8020_(slot - first.m_6643_());
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot < first.m_6643_()) first.m_6836_(slot, stack);
        else second.m_6836_(slot - first.m_6643_(), stack);
    }
}
