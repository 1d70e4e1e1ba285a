// Stand-in for Minecraft's ExplosionDamageCalculator: only what The Village Fights Back calls.
package net.minecraft.world.level;

/** Decides which blocks an explosion may break (the stand-in breaks every breakable block). */
public class ExplosionDamageCalculator {
}
