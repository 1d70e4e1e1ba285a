// Stand-in for Minecraft's Stats: only what The Village Fights Back calls.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

/** Vanilla statistic types. */
public final class Stats {
    private Stats() {}

    /** ITEM_USED. */
    public static final StatType<Item> f_12982_ = new StatType<>("minecraft:used");
}
