// Stand-in for Minecraft's DifficultyInstance: only what The Village Fights Back calls.
package net.minecraft.world;

/** The local difficulty at a place and time. */
public class DifficultyInstance {
    private final Difficulty difficulty;

    /** A local difficulty for the given base difficulty (host). */
    public DifficultyInstance(Difficulty difficulty) { this.difficulty = difficulty; }
}
