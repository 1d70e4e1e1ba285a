// Stand-in for Minecraft's Tier: only what The Village Fights Back calls.
package net.minecraft.world.item;

import net.minecraft.world.item.crafting.Ingredient;

/** A tool material. */
public interface Tier {
    /** getUses (durability). */
    int m_6609_();

    /** getSpeed (mining speed). */
    float m_6624_();

    /** getAttackDamageBonus. */
    float m_6631_();

    /** getLevel (mining level: 0 wood/gold, 1 stone, 2 iron, 3 diamond, 4 netherite). */
    int m_6604_();

    /** getEnchantmentValue. */
    int m_6601_();

    /** getRepairIngredient. */
    Ingredient m_6282_();
}
