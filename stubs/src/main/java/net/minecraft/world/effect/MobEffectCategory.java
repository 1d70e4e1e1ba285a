// Stand-in for Minecraft's MobEffectCategory: only what The Village Fights Back calls.
package net.minecraft.world.effect;

/** Whether an effect helps, harms or neither. */
public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
