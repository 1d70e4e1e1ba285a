// Stand-in for Forge's Tags: only the Forge block tags The Village Fights Back names.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/** Forge's common tags. */
public class Tags {
    /** Forge block tags (data/forge/tags/blocks/...). */
    public static class Blocks {
        /** #forge:glass. */
        public static final TagKey<Block> GLASS = tag("glass");
        /** #forge:glass_panes. */
        public static final TagKey<Block> GLASS_PANES = tag("glass_panes");
        /** #forge:ores. */
        public static final TagKey<Block> ORES = tag("ores");
        /** #forge:storage_blocks. */
        public static final TagKey<Block> STORAGE_BLOCKS = tag("storage_blocks");

        private static TagKey<Block> tag(String name) {
            return TagKey.create(ResourceKey.createRegistryKey(new ResourceLocation("block")), new ResourceLocation("forge", name));
        }
    }
}
