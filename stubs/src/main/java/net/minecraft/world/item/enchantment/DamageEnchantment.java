// Stand-in for Minecraft's DamageEnchantment: only what The Village Fights Back calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;

/** The damage-raising weapon enchantments (sharpness, smite, bane of arthropods). */
public class DamageEnchantment extends Enchantment {
    /** A damage enchantment. */
    public DamageEnchantment(Rarity rarity, EquipmentSlot... slots) { super(rarity, EnchantmentCategory.WEAPON, slots); }

    /**
     * Sharpness, smite and bane may share an item here; vanilla forbids combining damage
     * enchantments.
     */
    @Override public int m_6586_() { return 5; }
}
