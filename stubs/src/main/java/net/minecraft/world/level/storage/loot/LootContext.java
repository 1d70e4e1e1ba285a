// Stand-in for Minecraft's LootContext: only what The Village Fights Back calls.
package net.minecraft.world.level.storage.loot;

import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

/** The context of one loot roll: its parameters, random source and table id. */
public class LootContext {
    private final LootParams params;
    private final RandomSource random;
    @Nullable private final ResourceLocation tableId;

    /** A context for rolling the table {@code tableId} (host). */
    public LootContext(LootParams params, RandomSource random, @Nullable ResourceLocation tableId) {
        this.params = params;
        this.random = random;
        this.tableId = tableId;
    }

    /** Forge: the id of the loot table being rolled. */
    @Nullable public ResourceLocation getQueriedLootTableId() { return tableId; }

    /** getRandom. */
    public RandomSource m_230907_() { return random; }
}
