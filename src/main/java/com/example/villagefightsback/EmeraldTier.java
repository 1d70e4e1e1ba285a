/*
 * Supplies constant values for a tool tier through one enum constant, so every user shares the
 * same instance.
 */
package com.example.villagefightsback;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

/** Emerald weapon tier, repaired with emeralds. */
public enum EmeraldTier implements Tier {
    /**
     * The only constant; reference it wherever a Tier is required.
     */
    INSTANCE;

    @Override public int m_6609_() { return 900; }
    @Override public float m_6624_() { return 7.0F; }
    @Override public float m_6631_() { return 2.5F; }
    @Override public int m_6604_() { return 2; }         // iron-level mining (can mine diamond)
    @Override public int m_6601_() { return 14; }
    @Override public Ingredient m_6282_() { return Ingredient.m_43929_(Items.f_42616_); }
}
