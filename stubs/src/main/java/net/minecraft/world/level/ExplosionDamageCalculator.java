// Stand-in for Minecraft's ExplosionDamageCalculator: only what The Village Fights Back calls.
package net.minecraft.world.level;

/** Decides which blocks an explosion may break (the stand-in's explosion reads each block's explosion resistance). */
public class ExplosionDamageCalculator {
}
