// Stand-in for Minecraft's SoundSource: only what The Village Fights Back calls.
package net.minecraft.sounds;

/** The mixer category of a sound. */
public enum SoundSource { BLOCKS, HOSTILE, NEUTRAL, PLAYERS }
