// Stand-in for Forge's BrewingRecipeRegistry: only what The Village Fights Back calls.
package net.minecraftforge.common.brewing;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** The brewing stand recipes added by mods: (bottle input, ingredient) → output. */
public final class BrewingRecipeRegistry {
    private BrewingRecipeRegistry() {}

    private record Recipe(Ingredient input, Ingredient ingredient, ItemStack output) {}

    private static final List<Recipe> RECIPES = new ArrayList<>();

    /** addRecipe: brewing {@code ingredient} into {@code input} gives {@code output}; always true. */
    public static boolean addRecipe(Ingredient input, Ingredient ingredient, ItemStack output) {
        RECIPES.add(new Recipe(input, ingredient, output.m_41777_()));
        return true;
    }

    /** Host: the output of brewing {@code ingredient} into {@code input}, or the empty stack. */
    public static ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        if (input.m_41619_() || ingredient.m_41619_()) return ItemStack.f_41583_;
        for (Recipe r : RECIPES) {
            if (r.input.test(input) && r.ingredient.test(ingredient)) return r.output.m_41777_();
        }
        return ItemStack.f_41583_;
    }
}
