// Stand-in for Minecraft's Items: only the vanilla items The Village Fights Back reads.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items the mod names, created and registered under their real ids at bootstrap. */
public final class Items {
    private Items() {}

    /** air: what an empty stack holds. */
    static final Item AIR = register("air", new Item(new Item.Properties()));
    /** enchanted_book: made by EnchantedBookItem. */
    static final Item ENCHANTED_BOOK = register("enchanted_book",
            new EnchantedBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    /** bow: the player's weapon for arrows (host). */
    static final Item BOW = register("bow", new BowItem(new Item.Properties().m_41503_(384)));

    /** shears: cut shearable animals (host: the player's shears). */
    static final Item SHEARS = register("shears", new ShearsItem(new Item.Properties().m_41503_(238)));

    /** string. */
    public static final Item f_41875_ = register("string", new Item(new Item.Properties()));
    /** iron_sword. */
    public static final Item f_42383_ = register("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
    /** iron_shovel. */
    public static final Item f_42384_ = register("iron_shovel", new ShovelItem(Tiers.IRON, 1.5F, -3.0F, new Item.Properties()));
    /** iron_pickaxe. */
    public static final Item f_42385_ = register("iron_pickaxe", new PickaxeItem(Tiers.IRON, 1, -2.8F, new Item.Properties()));
    /** iron_axe. */
    public static final Item f_42386_ = register("iron_axe", new AxeItem(Tiers.IRON, 6.0F, -3.1F, new Item.Properties()));
    /** gunpowder. */
    public static final Item f_42403_ = register("gunpowder", new Item(new Item.Properties()));
    /** flint_and_steel. */
    public static final Item f_42409_ = register("flint_and_steel", new Item(new Item.Properties().m_41503_(64)));
    /** stone_shovel. */
    public static final Item f_42426_ = register("stone_shovel", new ShovelItem(Tiers.STONE, 1.5F, -3.0F, new Item.Properties()));
    /** stone_pickaxe. */
    public static final Item f_42427_ = register("stone_pickaxe", new PickaxeItem(Tiers.STONE, 1, -2.8F, new Item.Properties()));
    /** stone_axe. */
    public static final Item f_42428_ = register("stone_axe", new AxeItem(Tiers.STONE, 7.0F, -3.2F, new Item.Properties()));
    /** redstone. */
    public static final Item f_42451_ = register("redstone", new Item(new Item.Properties()));
    /** iron_boots. */
    public static final Item f_42471_ = register("iron_boots",
            new ArmorItem(ArmorMaterials.IRON, ArmorItem.Type.BOOTS, new Item.Properties()));
    /** glowstone_dust. */
    public static final Item f_42525_ = register("glowstone_dust", new Item(new Item.Properties()));
    /** potion (drinkable). */
    public static final Item f_42589_ = register("potion", new PotionItem(new Item.Properties().m_41487_(1)));
    /** glass_bottle. */
    public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));
    /** fire_charge. */
    public static final Item f_42613_ = register("fire_charge", new Item(new Item.Properties()));
    /** emerald. */
    public static final Item f_42616_ = register("emerald", new Item(new Item.Properties()));
    /** crossbow. */
    public static final Item f_42717_ = register("crossbow", new CrossbowItem(new Item.Properties().m_41503_(465)));
    /** dragon_breath. */
    public static final Item f_42735_ = register("dragon_breath",
            new Item(new Item.Properties().m_41495_(f_42590_).m_41497_(Rarity.UNCOMMON)));
    /** splash_potion. */
    public static final Item f_42736_ = register("splash_potion", new Item(new Item.Properties().m_41487_(1)));
    /** tipped_arrow. */
    public static final Item f_42738_ = register("tipped_arrow", new ArrowItem(new Item.Properties()));
    /** lingering_potion. */
    public static final Item f_42739_ = register("lingering_potion", new Item(new Item.Properties().m_41487_(1)));
    /** bell. */
    public static final Item f_42777_ = register("bell", new BlockItem(Blocks.f_50680_, new Item.Properties()));

    /** Host: give every registered vanilla block without an item a same-id BlockItem (call after Blocks' init). */
    public static void bootstrapBlockItems() {
        // Vanilla Items declares a field for each block item, but this stub makes them here
        // instead. It makes one for each block in the minecraft namespace that has no item yet,
        // under the block's own id. A lookup that gives AIR counts as no item, and air itself is
        // skipped.
        for (Block block : ForgeRegistries.BLOCKS.getValues()) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
            if (id == null || !id.m_135827_().equals("minecraft") || Item.BY_BLOCK.containsKey(block)) continue;
            Item existing = ForgeRegistries.ITEMS.getValue(id);
            if (id.m_135815_().equals("air") || existing != null && existing != AIR) continue;
            BuiltInRegistries.ITEM.register(id, new BlockItem(block, new Item.Properties()));
        }
    }

    private static <T extends Item> T register(String id, T item) {
        BuiltInRegistries.ITEM.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
