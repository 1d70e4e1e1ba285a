/*
 * Supplies armour stats for an emerald material through one shared instance. Durability and
 * defence for each piece come from arrays indexed by the armour type's ordinal. The remaining
 * stats are fixed values.
 */
package com.example.villagefightsback;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Zümrüt zırh materyali; zümrütle onarılır.
 */
public final class EmeraldArmorMaterial implements ArmorMaterial {

    public static final EmeraldArmorMaterial INSTANCE = new EmeraldArmorMaterial();

    private EmeraldArmorMaterial() {}

    /**
     * Both arrays follow the armour type order helmet, chest, legs, boots, because they are
     * indexed by ordinal.
     */
    private static final int[] BASE_DURABILITY = {11, 16, 15, 13}; // helmet, chest, legs, boots
    private static final int DURABILITY_MULT = 24;
    private static final int[] DEFENSE = {2, 7, 5, 2};         // helmet, chest, legs, boots
    private static final float TOUGHNESS = 1.0f;

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // Example: the chestplate is ordinal 1, so its durability is 16 × 24 = 384.
        return BASE_DURABILITY[type.ordinal()] * DURABILITY_MULT;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) { return DEFENSE[type.ordinal()]; }

    @Override
    public int m_6646_() { return 12; }

    @Override
    public SoundEvent m_7344_() { return SoundEvents.f_11677_; }

    @Override
    public Ingredient m_6230_() {
        return Ingredient.m_43929_(Items.f_42616_); // Emerald
    }

    @Override
    public String m_6082_() { return "thevillagefightsback:emerald"; }

    @Override
    public float m_6651_() { return TOUGHNESS; }

    @Override
    public float m_6649_() { return 0f; }
}
