// Stand-in for Minecraft's LevelLightEngine: only what The Village Fights Back calls.
package net.minecraft.world.level.lighting;

/** A level's light engine; lighting is inert in the stand-in. */
public class LevelLightEngine {
}
