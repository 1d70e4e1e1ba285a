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
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** A container block entity (chest, barrel) whose contents may come from a loot table (rolling is inert). */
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

    /** The loot table set on it, or null (host helper). */
    @Nullable public ResourceLocation lootTable() { return lootTable; }

    /** getContainerSize. */
    @Override
    public int m_6643_() { return items.size(); }

    /** getItem. */
    @Override
    public ItemStack m_8020_(int slot) { return items.get(slot); }

    /** setItem. */
    @Override
    public void m_6836_(int slot, ItemStack stack) {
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
