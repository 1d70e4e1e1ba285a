// Stand-in for Minecraft's NbtUtils: only what The Village Fights Back calls.
package net.minecraft.nbt;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** NBT helpers. */
public final class NbtUtils {
    private NbtUtils() {}

    /** readBlockState: {@code {Name:"ns:id",Properties:{k:"v"}}} to a state (air if the block is unknown). */
    public static BlockState m_247651_(HolderLookup.RegistryLookup<Block> blocks, CompoundTag tag) {
        if (!tag.m_128441_("Name")) return Blocks.f_50016_.m_49966_();
        Block block = blocks.lookupValue(new ResourceLocation(tag.m_128461_("Name"))).orElse(null);
        if (block == null) return Blocks.f_50016_.m_49966_();
        BlockState state = block.m_49966_();
        CompoundTag props = tag.m_128469_("Properties");
        for (String key : props.getAllKeys()) state = state.setValueString(key, props.m_128461_(key));
        return state;
    }
}
