// Stand-in for Minecraft's Rarity: only what The Village Fights Back calls.
package net.minecraft.world.item;

/** How rare an item is (name colour). */
public enum Rarity { COMMON, UNCOMMON, RARE, EPIC }
