// Stand-in for Minecraft's EnchantmentHelper: only what The Village Fights Back calls.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/** Reads and adds the enchantments of item stacks. */
public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    /** getItemEnchantmentLevel: the level of {@code enchantment} on the stack (0 when absent). */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        if (stack == null || stack.m_41619_()) return 0;
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        if (id == null || stack.getTag() == null) return 0;
        ListTag list = stack.getTag().m_128437_("Enchantments", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            if (id.toString().equals(e.m_128461_("id"))) return Math.max(0, Math.min(255, e.m_128451_("lvl")));
        }
        return 0;
    }

    /** getEnchantments: enchantment → level (stored enchantments for enchanted books). */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> out = new LinkedHashMap<>();
        if (stack.getTag() == null) return out;
        ListTag list = stack.m_41720_() instanceof EnchantedBookItem ? EnchantedBookItem.getEnchantments(stack)
                : stack.getTag().m_128437_("Enchantments", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            Enchantment ench = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(e.m_128461_("id")));
            if (ench != null) out.putIfAbsent(ench, e.m_128451_("lvl"));
        }
        return out;
    }

    /**
     * enchantItem: enchant the stack as an enchanting table at {@code level} would: the cost grows with the item's
     * enchantability; a weighted pick among the applicable enchantments whose cost range holds it, then more
     * compatible ones while a roll under (cost + 1) / 50 succeeds, halving the cost each time.
     */
    public static ItemStack m_220292_(RandomSource random, ItemStack stack, int level, boolean allowTreasure) {
        int enchantability = stack.m_41720_().m_6473_();
        if (enchantability <= 0) return stack;
        int cost = level + 1 + random.m_188503_(enchantability / 4 + 1) + random.m_188503_(enchantability / 4 + 1);
        cost = Math.max(1, Math.round(cost * (1.0F + (random.m_188501_() + random.m_188501_() - 1.0F) * 0.15F)));
        List<EnchantmentInstance> picked = new ArrayList<>();
        List<EnchantmentInstance> options = available(cost, stack, allowTreasure);
        while (!options.isEmpty()) {
            EnchantmentInstance choice = weighted(random, options);
            picked.add(choice);
            if (random.m_188503_(50) > cost) break;
            options.removeIf(o -> !o.enchantment.isCompatibleWith(choice.enchantment));
            cost /= 2;
        }
        for (EnchantmentInstance e : picked) stack.m_41663_(e.enchantment, e.level);
        return stack;
    }

    /** Each applicable enchantment at the highest level whose cost range holds {@code cost}. */
    private static List<EnchantmentInstance> available(int cost, ItemStack stack, boolean allowTreasure) {
        List<EnchantmentInstance> out = new ArrayList<>();
        for (Enchantment e : ForgeRegistries.ENCHANTMENTS.getValues()) {
            if (e.m_6591_() && !allowTreasure || !e.m_6081_(stack)) continue;
            for (int lvl = e.m_6586_(); lvl >= 1; lvl--) {
                if (cost >= e.m_6183_(lvl) && cost <= e.m_6175_(lvl)) {
                    out.add(new EnchantmentInstance(e, lvl));
                    break;
                }
            }
        }
        return out;
    }

    private static EnchantmentInstance weighted(RandomSource random, List<EnchantmentInstance> options) {
        int total = 0;
        for (EnchantmentInstance o : options) total += o.enchantment.getRarity().getWeight();
        int r = random.m_188503_(total);
        for (EnchantmentInstance o : options) {
            r -= o.enchantment.getRarity().getWeight();
            if (r < 0) return o;
        }
        return options.get(0);
    }
}
