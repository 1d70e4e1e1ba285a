// Stand-in for Minecraft's Ingredient: only what The Village Fights Back calls.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** A recipe input that matches stacks of some items. */
public class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;

    /** An ingredient matching any of {@code items}. */
    protected Ingredient(List<Item> items) { this.items = items; }

    /** of: match any of these items (none = matches only the empty stack). */
    public static Ingredient m_43929_(ItemLike... items) {
        List<Item> list = new ArrayList<>();
        for (ItemLike i : items) list.add(i.m_5456_());
        return new Ingredient(list);
    }

    /** Whether {@code stack} matches. */
    @Override public boolean test(ItemStack stack) {
        if (stack == null) return false;
        if (items.isEmpty()) return stack.m_41619_();
        return !stack.m_41619_() && items.contains(stack.m_41720_());
    }
}
