// Stand-in for Minecraft's Difficulty: only what The Village Fights Back calls.
package net.minecraft.world;

/** The game difficulty. */
public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD
}
