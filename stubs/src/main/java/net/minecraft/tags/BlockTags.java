// Stand-in for Minecraft's BlockTags: only the tags The Village Fights Back names.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/** Block tags. */
public class BlockTags {
    /** #minecraft:leaves. */
    public static final TagKey<Block> f_13035_ = create("leaves");
    /** #minecraft:crops. */
    public static final TagKey<Block> f_13073_ = create("crops");
    /** #minecraft:wool. */
    public static final TagKey<Block> f_13089_ = create("wool");
    /** #minecraft:planks. */
    public static final TagKey<Block> f_13090_ = create("planks");
    /** #minecraft:stone_bricks. */
    public static final TagKey<Block> f_13091_ = create("stone_bricks");
    /** #minecraft:logs. */
    public static final TagKey<Block> f_13106_ = create("logs");
    /** #minecraft:mineable/axe. */
    public static final TagKey<Block> f_144280_ = create("mineable/axe");
    /** #minecraft:mineable/hoe (PickaxeItem / HoeItem, H5). */
    public static final TagKey<Block> f_144281_ = create("mineable/hoe");
    /** #minecraft:mineable/pickaxe. */
    public static final TagKey<Block> f_144282_ = create("mineable/pickaxe");
    /** #minecraft:mineable/shovel. */
    public static final TagKey<Block> f_144283_ = create("mineable/shovel");

    private static TagKey<Block> create(String path) {
        return TagKey.create(ResourceKey.createRegistryKey(new ResourceLocation("block")), new ResourceLocation(path));
    }
}
