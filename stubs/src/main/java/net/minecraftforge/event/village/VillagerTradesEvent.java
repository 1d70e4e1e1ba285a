// Stand-in for Forge's VillagerTradesEvent: posted once per profession at start so listeners can add trades.
package net.minecraftforge.event.village;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import java.util.List;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraftforge.eventbus.api.Event;

/** A profession's trades by level (1 novice .. 5 master), mutable. */
public class VillagerTradesEvent extends Event {
    private final Int2ObjectMap<List<VillagerTrades.ItemListing>> trades;
    private final VillagerProfession type;

    /** Creates the event: the trades by level and the profession. */
    public VillagerTradesEvent(Int2ObjectMap<List<VillagerTrades.ItemListing>> trades, VillagerProfession type) {
        this.trades = trades;
        this.type = type;
    }

    /** The trades by level (mutable lists). */
    public Int2ObjectMap<List<VillagerTrades.ItemListing>> getTrades() { return trades; }

    /** The profession. */
    public VillagerProfession getType() { return type; }
}
