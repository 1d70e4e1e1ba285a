// Stand-in for Minecraft's ItemCooldowns: only what The Village Fights Back calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

/** A player's per-item cooldowns, counted in player ticks. */
public class ItemCooldowns {
    private final Map<Item, Integer> endTick = new HashMap<>();
    private int tickCount;

    /** isOnCooldown. */
    public boolean m_41519_(Item item) {
        Integer end = endTick.get(item);
        return end != null && end > tickCount;
    }

    /** addCooldown for {@code ticks}. */
    public void m_41524_(Item item, int ticks) { endTick.put(item, tickCount + ticks); }

    /** Host: advance one tick (called from the player's tick). */
    public void tick() {
        tickCount++;
        endTick.values().removeIf(end -> end <= tickCount);
    }
}
