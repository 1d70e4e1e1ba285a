// Stand-in for Minecraft's StatType: the type of Stats.ITEM_USED (never named by the mod).
package net.minecraft.stats;

/** A family of statistics keyed by a value. */
public class StatType<T> {
    private final String name;

    /** A stat type with a name (host helper). */
    public StatType(String name) { this.name = name; }

    /** get: the statistic for a value. */
    public Stat<T> m_12902_(T value) { return new Stat<>(this, value); }

    @Override public String toString() { return name; }
}
