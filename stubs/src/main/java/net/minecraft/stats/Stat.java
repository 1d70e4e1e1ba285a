// Stand-in for Minecraft's Stat: the value produced by StatType.get (never named by the mod).
package net.minecraft.stats;

/** One statistic: a stat type applied to a value (e.g. "item used" for an item). */
public record Stat<T>(StatType<T> type, T value) {}
