/*
 * A single-constant enum supplies fixed numbers for the mod's Limbo tool tier and reads its repair
 * item from ModItems.
 */
package com.example.villagefightsback;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

/** Limbo tool tier (netherite-level), repaired with Limbo membrane. */
public enum LimboToolTier implements Tier {
    INSTANCE;

    @Override public int m_6609_() { return 2031; }
    @Override public float m_6624_() { return 9.0F; }
    @Override public float m_6631_() { return 4.0F; }
    @Override public int m_6604_() { return 4; }         // netherite-level mining
    @Override public int m_6601_() { return 15; }
    /**
     * Read from ModItems on every call, not kept in a field.
     */
    @Override public Ingredient m_6282_() { return Ingredient.m_43929_(ModItems.LIMBO_MEMBRANE.get()); }
}
