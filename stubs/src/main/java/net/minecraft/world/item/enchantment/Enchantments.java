// Stand-in for Minecraft's Enchantments: only the enchantments The Village Fights Back reads.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

/** Vanilla enchantments, registered under their real ids at bootstrap. */
public final class Enchantments {
    private Enchantments() {}

    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private static final EquipmentSlot[] MAINHAND = {EquipmentSlot.MAINHAND};

    /** quick_charge. */
    public static final Enchantment f_44960_ = register("quick_charge", Enchantment.Rarity.UNCOMMON, EnchantmentCategory.CROSSBOW, MAINHAND, 3, 12, 20, 50, true);
    /** piercing. */
    public static final Enchantment f_44961_ = register("piercing", Enchantment.Rarity.COMMON, EnchantmentCategory.CROSSBOW, MAINHAND, 4, 1, 10, 50, true);
    /** fire_protection. */
    public static final Enchantment f_44966_ = register("fire_protection", Enchantment.Rarity.UNCOMMON, EnchantmentCategory.ARMOR, ARMOR, 4, 10, 8, 8, false);
    /** blast_protection. */
    public static final Enchantment f_44968_ = register("blast_protection", Enchantment.Rarity.RARE, EnchantmentCategory.ARMOR, ARMOR, 4, 5, 8, 8, false);
    /** fire_aspect. */
    public static final Enchantment f_44981_ = register("fire_aspect", Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, MAINHAND, 2, 10, 20, 50, false);
    /** silk_touch. */
    public static final Enchantment f_44985_ = register("silk_touch", Enchantment.Rarity.VERY_RARE, EnchantmentCategory.DIGGER, MAINHAND, 1, 15, 0, 50, false);

    /**
     * An enchantment up to {@code maxLevel}; level L costs from {@code base + step * (L - 1)} to that plus
     * {@code span} ({@code span} itself when {@code fixedMax}).
     */
    private static Enchantment register(String id, Enchantment.Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots,
                                        int maxLevel, int base, int step, int span, boolean fixedMax) {
        Enchantment e = new Enchantment(rarity, category, slots) {
            @Override public int m_6586_() { return maxLevel; }
            @Override public int m_6183_(int level) { return base + step * (level - 1); }
            @Override public int m_6175_(int level) { return fixedMax ? span : m_6183_(level) + span; }
        };
        BuiltInRegistries.ENCHANTMENT.register(new ResourceLocation("minecraft", id), e);
        return e;
    }
}
