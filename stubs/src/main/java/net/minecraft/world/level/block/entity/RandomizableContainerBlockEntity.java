// Stand-in for Minecraft's RandomizableContainerBlockEntity: only what The Village Fights Back calls.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.ChestLoot;

/** A container block entity (chest, barrel) whose contents come from its loot table when it is first opened or used. */
public abstract class RandomizableContainerBlockEntity extends BlockEntity implements Container {
    private final List<ItemStack> items;
    @Nullable private ResourceLocation lootTable;
    private long lootTableSeed;

    /** A container of {@code size} slots. */
    protected RandomizableContainerBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, int size) {
        super(type, pos, state);
        items = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_));
    }

    /** setLootTable: the loot table (and seed) its contents come from. */
    public void m_59626_(ResourceLocation table, long seed) {
        lootTable = table;
        lootTableSeed = seed;
    }

    /** unpackLootTable: fills the container from its loot table once (then the table is cleared). */
    public void m_59640_(@Nullable Player player) {
        if (lootTable == null || !(f_58857_ instanceof ServerLevel level)) return;
        ResourceLocation table = lootTable;
        lootTable = null;
        ChestLoot.fill(level, table, lootTableSeed == 0L ? level.m_213780_().m_188505_() : lootTableSeed, this);
        m_6596_();
    }

    /** getContainerSize. */
    @Override
    public int m_6643_() { return items.size(); }

    /** getItem. */
    @Override
    public ItemStack m_8020_(int slot) {
        m_59640_(null);
        return items.get(slot);
    }

    /** setItem. */
    @Override
    public void m_6836_(int slot, ItemStack stack) {
        m_59640_(null);
        items.set(slot, stack);
        m_6596_();
    }

    /** load: the items and the loot table. */
    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        Collections.fill(items, ItemStack.f_41583_);
        lootTable = tag.m_128441_("LootTable") ? new ResourceLocation(tag.m_128461_("LootTable")) : null;
        lootTableSeed = tag.m_128454_("LootTableSeed");
        ListTag list = tag.m_128437_("Items", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag t = list.m_128728_(i);
            int slot = t.m_128445_("Slot") & 255;
            if (slot < items.size()) items.set(slot, ItemStack.of(t));
        }
    }

    /** saveAdditional: the items and the loot table. */
    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        if (lootTable != null) {
            tag.m_128359_("LootTable", lootTable.toString());
            tag.m_128356_("LootTableSeed", lootTableSeed);
        }
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).m_41619_()) continue;
            CompoundTag t = new CompoundTag();
            t.m_128344_("Slot", (byte) i);
            list.add(items.get(i).save(t));
        }
        tag.m_128365_("Items", list);
    }
}
