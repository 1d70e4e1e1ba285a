// Stand-in for Minecraft's Biome: only what The Village Fights Back calls.
package net.minecraft.world.level.biome;

/** A biome; the stand-in has one plain biome with no climate or features. */
public class Biome {
}
