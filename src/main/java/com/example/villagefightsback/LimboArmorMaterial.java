package com.example.villagefightsback;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Material for the Limbo armour set: high durability and protection, full knockback
 * resistance, repaired with Limbo membrane.
 */
public final class LimboArmorMaterial implements ArmorMaterial {

    public static final LimboArmorMaterial INSTANCE = new LimboArmorMaterial();

    private LimboArmorMaterial() {}

    /** Durability: per-slot base value times this multiplier. */
    private static final int DURABILITY_MULT = 45;

    @Override public int m_266425_(ArmorItem.Type type) {
        int base = switch (type) {
            case BOOTS      -> 13;
            case LEGGINGS   -> 15;
            case CHESTPLATE -> 16;
            case HELMET     -> 11;
        };
        return base * DURABILITY_MULT;
    }

    /** Defense points per slot (boots 4, legs 7, chest 9, helm 4 = 24). */
    @Override public int m_7366_(ArmorItem.Type type) {
        return switch (type) {
            case BOOTS      -> 4;
            case LEGGINGS   -> 7;
            case CHESTPLATE -> 9;
            case HELMET     -> 4;
        };
    }

    @Override public int m_6646_() { return 15; } // high enchantability (netherite-tier)

    @Override public SoundEvent m_7344_() { return SoundEvents.f_11679_; }

    @Override public Ingredient m_6230_() {
        return Ingredient.m_43929_(ModItems.LIMBO_MEMBRANE.get());
    }

    @Override public String m_6082_() { return "thevillagefightsback:limbo"; }

    @Override public float m_6651_() { return 4.0F; }   // toughness
    @Override public float m_6649_() { return 1.0F;  }  // max knockback resistance — immovable
}
