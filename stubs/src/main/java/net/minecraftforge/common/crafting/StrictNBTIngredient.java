// Stand-in for Forge's StrictNBTIngredient: only what The Village Fights Back calls.
package net.minecraftforge.common.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** An ingredient matching one item with exactly the same NBT tag. */
public class StrictNBTIngredient extends Ingredient {
    private final ItemStack stack;

    private StrictNBTIngredient(ItemStack stack) {
        super(List.of(stack.m_41720_()));
        this.stack = stack.m_41777_();
    }

    /** of: match stacks equal to {@code stack} in item and tag. */
    public static StrictNBTIngredient of(ItemStack stack) { return new StrictNBTIngredient(stack); }

    @Override public boolean test(ItemStack other) {
        return other != null && ItemStack.isSameItemSameTags(stack, other);
    }
}
