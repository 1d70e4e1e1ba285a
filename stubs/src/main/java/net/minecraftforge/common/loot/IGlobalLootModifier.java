// Stand-in for Forge's IGlobalLootModifier: a modifier applied to generated loot (loot rolling is inert here).
package net.minecraftforge.common.loot;

import com.mojang.serialization.Codec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

/** A global loot modifier. */
public interface IGlobalLootModifier {
    /** Applies the modifier to generated loot. */
    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    /** The codec that reads this modifier's JSON. */
    Codec<? extends IGlobalLootModifier> codec();
}
