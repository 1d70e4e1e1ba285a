// Stand-in for Minecraft's Enchantment: only what The Village Fights Back calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/** An enchantment kind: rarity, the items it applies to, levels and costs. */
public class Enchantment {
    private final Rarity rarity;
    private final EnchantmentCategory category;
    private final EquipmentSlot[] slots;

    /** An enchantment of {@code rarity} for items of {@code category}, active in {@code slots}. */
    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.rarity = rarity;
        this.category = category;
        this.slots = slots;
    }

    /** getMaxLevel. */
    public int m_6586_() { return 1; }

    /** getMinCost for a level. */
    public int m_6183_(int level) { return 1 + level * 10; }

    /** getMaxCost for a level. */
    public int m_6175_(int level) { return m_6183_(level) + 5; }

    /** checkCompatibility: whether this can share an item with {@code other} (not with itself). */
    protected boolean m_5975_(Enchantment other) { return this != other; }

    /** isTreasureOnly. */
    public boolean m_6591_() { return false; }

    /** canEnchant: whether the stack's item is of this enchantment's category. */
    public boolean m_6081_(ItemStack stack) { return category.m_7454_(stack.m_41720_()); }

    /** Host: isCompatibleWith: both sides accept each other. */
    public final boolean isCompatibleWith(Enchantment other) { return m_5975_(other) && other.m_5975_(this); }

    /** Host: the rarity. */
    public Rarity getRarity() { return rarity; }

    /** How often an enchantment is offered (its weight). */
    public enum Rarity {
        COMMON(10), UNCOMMON(5), RARE(2), VERY_RARE(1);

        private final int weight;

        Rarity(int weight) { this.weight = weight; }

        /** Host: the weight. */
        public int getWeight() { return weight; }
    }
}
