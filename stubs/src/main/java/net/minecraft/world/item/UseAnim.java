// Stand-in for Minecraft's UseAnim: only what The Village Fights Back calls.
package net.minecraft.world.item;

/** The animation shown while an item is used. */
public enum UseAnim { NONE, EAT, DRINK, BOW }
