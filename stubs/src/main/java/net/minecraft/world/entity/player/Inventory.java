// Stand-in for Minecraft's Inventory: only what The Village Fights Back calls, plus the host's slots.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

/** A player's 36 main slots (0-8 the hotbar), 4 armour slots and the off hand: container slots 0-40. */
public class Inventory implements net.minecraft.world.Container {
    /** items: the 36 main slots. */
    public final List<ItemStack> f_35974_ = Arrays.asList(filled(36));
    /** The armour slots, feet to head (host). */
    public final List<ItemStack> armor = Arrays.asList(filled(4));
    /** The off hand (host). */
    public final List<ItemStack> offhand = Arrays.asList(filled(1));
    /** The selected hotbar slot, 0-8 (host). */
    public int selected;
    /** The owner. */
    public final Player player;

    /** The inventory of a player. */
    public Inventory(Player player) { this.player = player; }

    private static ItemStack[] filled(int n) {
        ItemStack[] a = new ItemStack[n];
        Arrays.fill(a, ItemStack.f_41583_);
        return a;
    }

    private List<ItemStack> compartment(int slot) { return slot < 36 ? f_35974_ : slot < 40 ? armor : offhand; }

    private int local(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    /** getContainerSize: 41. */
    public int m_6643_() { return 41; }

    /** getItem. */
    public ItemStack m_8020_(int slot) {
        return slot < 0 || slot >= 41 ? ItemStack.f_41583_ : compartment(slot).get(local(slot));
    }

    /** setItem. */
    public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < 41) compartment(slot).set(local(slot), stack);
    }

    /** The selected hotbar stack (host). */
    public ItemStack getSelected() { return f_35974_.get(selected); }

    /** add: merges into matching stacks, then fills empty main slots; true when any of it was taken. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            ItemStack s = f_35974_.get(i);
            if (s.m_41619_() || !ItemStack.isSameItemSameTags(s, stack)) continue;
            int move = Math.min(stack.m_41613_(), s.getMaxStackSize() - s.m_41613_());
            if (move <= 0) continue;
            s.grow(move);
            stack.m_41774_(move);
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            if (!f_35974_.get(i).m_41619_()) continue;
            f_35974_.set(i, stack.m_41777_());
            stack.setCount(0);
        }
        return stack.m_41613_() < before;
    }

    /** Whether any slot holds a matching stack (host). */
    public boolean contains(ItemStack stack) {
        for (int i = 0; i < 41; i++) if (ItemStack.isSameItemSameTags(m_8020_(i), stack)) return true;
        return false;
    }

    /** clearContent (host). */
    public void clearContent() { for (int i = 0; i < 41; i++) m_6836_(i, ItemStack.f_41583_); }

    /** Drops every stack at the player (host: death). */
    public void dropAll() {
        for (int i = 0; i < 41; i++) {
            ItemStack s = m_8020_(i);
            if (s.m_41619_()) continue;
            player.m_36176_(s, true);
            m_6836_(i, ItemStack.f_41583_);
        }
    }

    /** Writes the non-empty slots as {Slot, item...} (host). */
    public ListTag save(ListTag out) {
        for (int i = 0; i < 41; i++) {
            ItemStack s = m_8020_(i);
            if (s.m_41619_()) continue;
            CompoundTag t = s.save(new CompoundTag());
            t.m_128405_("Slot", i);
            out.add(t);
        }
        return out;
    }

    /** Reads what save wrote (host). */
    public void load(ListTag in) {
        clearContent();
        for (int i = 0; i < in.size(); i++) {
            CompoundTag t = in.m_128728_(i);
            m_6836_(t.m_128451_("Slot"), ItemStack.of(t));
        }
    }
}
