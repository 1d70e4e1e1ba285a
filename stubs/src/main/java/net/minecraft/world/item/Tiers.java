// Stand-in for Minecraft's Tiers: only the tiers The Village Fights Back and the vanilla tools it names use.
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

/** Vanilla tool materials. */
public enum Tiers implements Tier {
    STONE(1, 131, 4.0F, 1.0F, 5),
    IRON(2, 250, 6.0F, 2.0F, 14),
    NETHERITE(4, 2031, 9.0F, 4.0F, 15);

    private final int level, uses, enchantmentValue;
    private final float speed, damage;

    Tiers(int level, int uses, float speed, float damage, int enchantmentValue) {
        this.level = level; this.uses = uses; this.speed = speed; this.damage = damage;
        this.enchantmentValue = enchantmentValue;
    }

    @Override public int m_6609_() { return uses; }
    @Override public float m_6624_() { return speed; }
    @Override public float m_6631_() { return damage; }
    @Override public int m_6604_() { return level; }
    @Override public int m_6601_() { return enchantmentValue; }
    /**
     * Every tier repairs only with the empty stack here; vanilla tiers repair with their own
     * material.
     */
    @Override public Ingredient m_6282_() { return Ingredient.m_43929_(); }
}
