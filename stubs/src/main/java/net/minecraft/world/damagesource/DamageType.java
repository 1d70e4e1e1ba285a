// Stand-in for Minecraft's DamageType: the kind of a damage source (named by its ResourceKey in DamageTypes).
package net.minecraft.world.damagesource;

/** A damage type: its death-message id. */
public record DamageType(String msgId) {}
