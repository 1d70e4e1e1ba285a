// Stand-in for Minecraft's VillagerTrades: only what The Village Fights Back calls, plus the host's trade table.
package net.minecraft.world.entity.npc;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;

/**
 * The trades of each profession by level (1..5). The stand-in has no vanilla trade lists: every profession starts
 * with five empty lists, which the launcher hands to VillagerTradesEvent once at start (Forge's way of adding trades).
 */
public class VillagerTrades {
    private static final Map<VillagerProfession, Int2ObjectMap<List<ItemListing>>> TRADES = new IdentityHashMap<>();

    private VillagerTrades() {
    }

    /** Host: the (mutable) trade lists of a profession, levels 1 to 5; give them to VillagerTradesEvent. */
    public static synchronized Int2ObjectMap<List<ItemListing>> standinTrades(VillagerProfession profession) {
        return TRADES.computeIfAbsent(profession, p -> {
            Int2ObjectMap<List<ItemListing>> levels = new Int2ObjectOpenHashMap<>();
            for (int level = 1; level <= 5; level++) levels.put(level, new ArrayList<>());
            return levels;
        });
    }

    /** One possible trade: makes an offer for a trader. */
    public interface ItemListing {
        /** getOffer: the offer, or null for none. */
        MerchantOffer m_213663_(Entity trader, RandomSource random);
    }
}
