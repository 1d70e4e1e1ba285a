// Stand-in for Minecraft's SpawnGroupData: only what The Village Fights Back calls.
package net.minecraft.world.entity;

/** Data shared by mobs spawned as a group (passed through finalizeSpawn). */
public interface SpawnGroupData {}
