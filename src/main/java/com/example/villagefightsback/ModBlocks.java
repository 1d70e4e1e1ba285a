/*
 * Declares the mod's blocks, the items that place them, four spawn eggs, one block entity type and
 * one creative tab, all as RegistryObject fields on four DeferredRegisters. Each field only stores
 * a supplier, and nothing is built until register(modBus) attaches the registers and Forge fires
 * its registry events. Item suppliers call block.get(), so they rely on the block registry being
 * filled before the item registry. A static block creates fertile and rich variants of fifteen
 * vanilla blocks through helpers that also collect their items. The tab's generator later walks
 * that list together with items held in other classes.
 */
package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.DoubleHighBlockItem;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ScaffoldingBlockItem;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Registers all mod blocks + their items and the creative tab. */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModBlocks {

    /**
     * Every block in this class goes through this register, and the string is its namespace, so a
     * block named "debris" becomes thevillagefightsback:debris. The same namespace literal is
     * repeated on all four registers and in struct, so changing it means changing each copy.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "thevillagefightsback");
    /**
     * Items reuse the registry names of their blocks ("debris" in both, for example). That works
     * because blocks and items live in separate registries, but registering the same name twice on
     * this one register fails.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "thevillagefightsback");
    /**
     * Tabs are registered through a vanilla registry key rather than a ForgeRegistries entry, and
     * only the single tab TAB is added to it.
     */
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "thevillagefightsback");
    /**
     * Holds the one block entity type, LIMBO_GRAVEL_BE. Its supplier calls LIMBO_GRAVEL.get(), so
     * it can only run after the block registry has been filled.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "thevillagefightsback");

    /** The Village Brain Node: a light source with massive blast resistance. */
    public static final RegistryObject<Block> VILLAGE_BRAIN_NODE = BLOCKS.register("village_brain_node",
            () -> new VillageBrainNodeBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(50.0F, 1200.0F)
                    .m_60918_(SoundType.f_56742_)
                    .m_60953_(s -> 15)));

    /**
     * The supplier calls VILLAGE_BRAIN_NODE.get(), which only succeeds once the block has been
     * registered. This item also supplies the tab icon.
     */
    public static final RegistryObject<Item> VILLAGE_BRAIN_NODE_ITEM = ITEMS.register("village_brain_node",
            () -> new BlockItem(VILLAGE_BRAIN_NODE.get(), new Item.Properties()));

    /**
     * The properties come from a vanilla block through m_60926_, unlike the brain node above,
     * whose properties are set value by value.
     */
    public static final RegistryObject<Block> CHEAP_SCAFFOLD = BLOCKS.register("cheap_scaffold",
            () -> new CheapScaffoldBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50616_)));
    /**
     * Uses ScaffoldingBlockItem instead of a plain BlockItem, so placing the item follows vanilla
     * scaffolding item behaviour.
     */
    public static final RegistryObject<Item> CHEAP_SCAFFOLD_ITEM = ITEMS.register("cheap_scaffold",
            () -> new ScaffoldingBlockItem(CHEAP_SCAFFOLD.get(), new Item.Properties()));

    /** Glowing cobblestone lookalike. */
    public static final RegistryObject<Block> FAKE_COBBLESTONE = BLOCKS.register("fake_cobblestone",
            () -> new FakeCobblestoneBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50079_)
                    .m_60953_(s -> 7)
                    .m_60960_((s, l, p) -> false)
                    .m_60971_((s, l, p) -> false)));
    /**
     * The third argument is a translation key of the form block.thevillagefightsback.<registry
     * name>.desc, and every TooltipBlockItem here follows that pattern. The block above passes 7
     * to m_60953_, plus two predicates that answer false for every state, level and position, the
     * same settings FAKE_OBSIDIAN uses.
     */
    public static final RegistryObject<Item> FAKE_COBBLESTONE_ITEM = ITEMS.register("fake_cobblestone",
            () -> new TooltipBlockItem(FAKE_COBBLESTONE.get(), new Item.Properties(),
                    "block.thevillagefightsback.fake_cobblestone.desc"));

    /** Glowing obsidian lookalike. */
    public static final RegistryObject<Block> FAKE_OBSIDIAN = BLOCKS.register("fake_obsidian",
            () -> new FakeObsidianBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50080_)
                    .m_60953_(s -> 7)
                    .m_60960_((s, l, p) -> false)
                    .m_60971_((s, l, p) -> false)));
    /**
     * Built the same way as FAKE_COBBLESTONE_ITEM; only the block and the translation key differ.
     */
    public static final RegistryObject<Item> FAKE_OBSIDIAN_ITEM = ITEMS.register("fake_obsidian",
            () -> new TooltipBlockItem(FAKE_OBSIDIAN.get(), new Item.Properties(),
                    "block.thevillagefightsback.fake_obsidian.desc"));

    /**
     * nodeProps() is called once per node block, so the golem factory, barracks and lure tower
     * nodes each receive their own Properties object with identical settings.
     */
    public static final RegistryObject<Block> GOLEM_FACTORY_NODE = BLOCKS.register("golem_factory_node",
            () -> new GolemFactoryNodeBlock(nodeProps()));
    public static final RegistryObject<Item> GOLEM_FACTORY_NODE_ITEM = ITEMS.register("golem_factory_node",
            () -> new TooltipBlockItem(GOLEM_FACTORY_NODE.get(), new Item.Properties(),
                    "block.thevillagefightsback.golem_factory_node.desc"));

    /**
     * Shares nodeProps() with the other two node blocks, so changing that helper changes all
     * three.
     */
    public static final RegistryObject<Block> BARRACKS_NODE = BLOCKS.register("barracks_node",
            () -> new BarracksNodeBlock(nodeProps()));
    public static final RegistryObject<Item> BARRACKS_NODE_ITEM = ITEMS.register("barracks_node",
            () -> new TooltipBlockItem(BARRACKS_NODE.get(), new Item.Properties(),
                    "block.thevillagefightsback.barracks_node.desc"));

    /**
     * Third and last user of nodeProps().
     */
    public static final RegistryObject<Block> LURE_TOWER_NODE = BLOCKS.register("lure_tower_node",
            () -> new LureTowerNodeBlock(nodeProps()));
    public static final RegistryObject<Item> LURE_TOWER_NODE_ITEM = ITEMS.register("lure_tower_node",
            () -> new TooltipBlockItem(LURE_TOWER_NODE.get(), new Item.Properties(),
                    "block.thevillagefightsback.lure_tower_node.desc"));

    /**
     * A plain Block with no subclass. Its properties come from Blocks.f_50722_, the same vanilla
     * block that nodeProps() starts from.
     */
    public static final RegistryObject<Block> DEBRIS = BLOCKS.register("debris",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50722_)));
    public static final RegistryObject<Item> DEBRIS_ITEM = ITEMS.register("debris",
            () -> new TooltipBlockItem(DEBRIS.get(), new Item.Properties(), "block.thevillagefightsback.debris.desc"));

    /**
     * A vanilla SlabBlock, so it has the usual slab states. Its properties come from
     * Blocks.f_50333_.
     */
    public static final RegistryObject<Block> ELEGANT_STAND = BLOCKS.register("elegant_stand",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50333_)));
    public static final RegistryObject<Item> ELEGANT_STAND_ITEM = ITEMS.register("elegant_stand",
            () -> new TooltipBlockItem(ELEGANT_STAND.get(), new Item.Properties(), "block.thevillagefightsback.elegant_stand.desc"));

    /**
     * StairBlock receives its base state through a supplier, so Blocks.f_50080_.m_49966_() is read
     * when the stair asks for it, not while this class initializes. The properties come from the
     * same vanilla block as FAKE_OBSIDIAN.
     */
    public static final RegistryObject<Block> OBSIDIAN_STAIRS = BLOCKS.register("obsidian_stairs",
            () -> new StairBlock(() -> Blocks.f_50080_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50080_)));
    public static final RegistryObject<Item> OBSIDIAN_STAIRS_ITEM = ITEMS.register("obsidian_stairs",
            () -> new BlockItem(OBSIDIAN_STAIRS.get(), new Item.Properties()));

    public static final RegistryObject<Block> IRON_GOLEM_HEAD = BLOCKS.register("iron_golem_head",
            () -> new IronGolemHeadBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60913_(3.0F, 6.0F)
                    .m_60918_(SoundType.f_56743_)
                    .m_60999_()
                    .m_60955_()));
    public static final RegistryObject<Item> IRON_GOLEM_HEAD_ITEM = ITEMS.register("iron_golem_head",
            () -> new TooltipBlockItem(IRON_GOLEM_HEAD.get(), new Item.Properties(), "block.thevillagefightsback.iron_golem_head.desc"));

    // ---- Controlled explosives ----
    public static final RegistryObject<Block> BLUE_TNT = BLOCKS.register("blue_tnt",
            () -> new BlueTntBlock(
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50077_)));
    /**
     * All five coloured TNT blocks start from the properties of Blocks.f_50077_. They differ only
     * in their block class and, for the three StructureTntBlock ones, in their constructor
     * arguments.
     */
    public static final RegistryObject<Item> BLUE_TNT_ITEM = ITEMS.register("blue_tnt",
            () -> new BlockItem(BLUE_TNT.get(), new Item.Properties()));

    public static final RegistryObject<Block> GREEN_TNT = BLOCKS.register("green_tnt",
            () -> new GreenTntBlock(
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50077_)));
    public static final RegistryObject<Item> GREEN_TNT_ITEM = ITEMS.register("green_tnt",
            () -> new BlockItem(GREEN_TNT.get(), new Item.Properties()));

    /**
     * Passes a single location from struct, so this block gets
     * thevillagefightsback:iron_golem_factory.
     */
    public static final RegistryObject<Block> YELLOW_TNT = BLOCKS.register("yellow_tnt",
            () -> new StructureTntBlock(
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50077_),
                    struct("iron_golem_factory")));
    public static final RegistryObject<Item> YELLOW_TNT_ITEM = ITEMS.register("yellow_tnt",
            () -> new BlockItem(YELLOW_TNT.get(), new Item.Properties()));

    /**
     * Passes two locations, struct("barracks") and struct("chests/barracks"), which become
     * thevillagefightsback:barracks and thevillagefightsback:chests/barracks.
     */
    public static final RegistryObject<Block> ORANGE_TNT = BLOCKS.register("orange_tnt",
            () -> new StructureTntBlock(
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50077_),
                    struct("barracks"), struct("chests/barracks")));
    public static final RegistryObject<Item> ORANGE_TNT_ITEM = ITEMS.register("orange_tnt",
            () -> new BlockItem(ORANGE_TNT.get(), new Item.Properties()));

    /**
     * Uses the four-argument constructor, with null as the third argument and -1 as the fourth.
     */
    public static final RegistryObject<Block> PURPLE_TNT = BLOCKS.register("purple_tnt",
            () -> new StructureTntBlock(
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50077_),
                    struct("lure_tower_node"), null, -1));
    public static final RegistryObject<Item> PURPLE_TNT_ITEM = ITEMS.register("purple_tnt",
            () -> new BlockItem(PURPLE_TNT.get(), new Item.Properties()));

    /**
     * Prefixes a path with the mod namespace, so struct("chests/barracks") gives
     * thevillagefightsback:chests/barracks. It runs inside block suppliers, so the
     * ResourceLocation is created when the block is built, and a path with characters
     * ResourceLocation rejects fails at that moment.
     */
    private static ResourceLocation struct(String name) {
        return new ResourceLocation("thevillagefightsback", name);
    }

    /** Strong, see-through defense glass. */
    public static final RegistryObject<Block> REINFORCED_GLASS = BLOCKS.register("reinforced_glass",
            () -> new ReinforcedGlassBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283784_)
                    .m_60913_(30.0F, 1200.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_56744_)
                    .m_60955_()
                    .m_60922_((s, l, p, e) -> false)
                    .m_60924_((s, l, p) -> false)
                    .m_60960_((s, l, p) -> false)
                    .m_60971_((s, l, p) -> false)));
    /**
     * REINFORCED_GLASS above passes four predicates (to m_60922_, m_60924_, m_60960_ and m_60971_)
     * that all return false whatever their arguments.
     */
    public static final RegistryObject<Item> REINFORCED_GLASS_ITEM = ITEMS.register("reinforced_glass",
            () -> new BlockItem(REINFORCED_GLASS.get(), new Item.Properties()));

    /**
     * Shares the sound type, m_60955_ and the four always-false predicates with REINFORCED_GLASS.
     * It differs by using m_60978_(0.3F) and another MapColor instead of the two-float m_60913_
     * call.
     */
    public static final RegistryObject<Block> PROTECTING_GLASS = BLOCKS.register("protecting_glass",
            () -> new ProtectingGlassBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283869_)
                    .m_60978_(0.3F)
                    .m_60918_(SoundType.f_56744_)
                    .m_60955_()
                    .m_60922_((s, l, p, e) -> false)
                    .m_60924_((s, l, p) -> false)
                    .m_60960_((s, l, p) -> false)
                    .m_60971_((s, l, p) -> false)));
    public static final RegistryObject<Item> PROTECTING_GLASS_ITEM = ITEMS.register("protecting_glass",
            () -> new BlockItem(PROTECTING_GLASS.get(), new Item.Properties()));

    // ---- The 4 spawn eggs ----
    public static final RegistryObject<Item> WALL_DEFENDER_SPAWN = ITEMS.register("wall_defender",
            () -> new WallDefenderSpawnEggItem(ModEntities.WALL_DEFENDER, 0x1B4A4A, 0x78EBF5, new Item.Properties()));
    /**
     * Uses the WallDefenderSpawnEggItem subclass like the egg above, pointing at
     * ModEntities.WALL_DEFENDER_STAGE4. The entity is passed as a RegistryObject, not as a
     * resolved type.
     */
    public static final RegistryObject<Item> WALL_DEFENDER_STAGE4_SPAWN = ITEMS.register("wall_defender_stage4",
            () -> new WallDefenderSpawnEggItem(ModEntities.WALL_DEFENDER_STAGE4, 0x6E3A10, 0xFFB020, new Item.Properties()));
    /**
     * ForgeSpawnEggItem takes the entity type as a supplier, so the type is looked up later rather
     * than when this item is built. The two ints are the egg's background and spot colours as
     * 0xRRGGBB, here 0xDBD3D0 and 0x78EBF5.
     */
    public static final RegistryObject<Item> DEFENDER_GOLEM_SPAWN = ITEMS.register("defender_golem",
            () -> new ForgeSpawnEggItem(ModEntities.DEFENDER_GOLEM, 0xDBD3D0, 0x78EBF5, new Item.Properties()));
    /**
     * The item is named brain_node_warden while the entity it spawns is
     * ModEntities.UNLEASHED_BRAIN_NODE. The registry name and the entity field are independent of
     * each other.
     */
    public static final RegistryObject<Item> BRAIN_NODE_WARDEN_SPAWN = ITEMS.register("brain_node_warden",
            () -> new ForgeSpawnEggItem(ModEntities.UNLEASHED_BRAIN_NODE, 0x16331A, 0x55E07A, new Item.Properties()));

    // ---- Fertile and rich variants ----
    public static final List<RegistryObject<Item>> FERTILE_RICH_ITEMS = new ArrayList<>();
    /** Light level of the fertile blocks. */
    public static final int FERTILE_LIGHT = 5;

    static {
        // Each call adds two blocks and two items (fertile_<base> and rich_<base>), so these
        // fifteen calls register thirty of each and leave thirty entries in FERTILE_RICH_ITEMS.
        // Static initializers run in source order, so this block must stay below the declaration
        // of FERTILE_RICH_ITEMS; otherwise registerFertileBlock would add to a list that is still
        // null.
        registerFertileRich("dirt", Blocks.f_50493_, FertileKind.CUBE);
        registerFertileRich("stone", Blocks.f_50069_, FertileKind.CUBE);
        registerFertileRich("netherrack", Blocks.f_50134_, FertileKind.CUBE);
        registerFertileRich("end_stone", Blocks.f_50259_, FertileKind.CUBE);
        // SCULK has no branch of its own in registerFertileBlock, so the two sculk variants are
        // built as plain Block objects, exactly like CUBE.
        registerFertileRich("sculk", Blocks.f_220855_, FertileKind.SCULK);
        // FALLING kinds become FallingBlock instances, so the sand pair and the gravel pair below
        // fall like their vanilla sources.
        registerFertileRich("sand", Blocks.f_49992_, FertileKind.FALLING);
        registerFertileRich("gravel", Blocks.f_49994_, FertileKind.FALLING);
        // LOG kinds become RotatedPillarBlock. Deepslate and basalt are registered as LOG too, so
        // their variants also carry the pillar block's axis state.
        registerFertileRich("log", Blocks.f_49999_, FertileKind.LOG);
        registerFertileRich("deepslate", Blocks.f_152550_, FertileKind.LOG);
        // LEAVES is the only kind that adds m_60955_() to the shared properties before building a
        // FertileLeavesBlock.
        registerFertileRich("leaves", Blocks.f_50050_, FertileKind.LEAVES);
        registerFertileRich("blackstone", Blocks.f_50730_, FertileKind.CUBE);
        registerFertileRich("basalt", Blocks.f_50137_, FertileKind.LOG);
        registerFertileRich("soul_sand", Blocks.f_50135_, FertileKind.CUBE);
        registerFertileRich("soul_soil", Blocks.f_50136_, FertileKind.CUBE);
        registerFertileRich("snow_block", Blocks.f_50127_, FertileKind.CUBE);
    }

    /**
     * Stairs, slab and fence take their properties straight from Blocks.f_50069_. They do not get
     * the always-true m_60991_ predicate or FERTILE_LIGHT that registerFertileBlock adds to the
     * fertile and rich cube blocks.
     */
    public static final RegistryObject<Block> FERTILE_STAIRS = BLOCKS.register("fertile_stairs",
            () -> new StairBlock(() -> Blocks.f_50069_.m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)));
    public static final RegistryObject<Block> FERTILE_SLAB = BLOCKS.register("fertile_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)));
    public static final RegistryObject<Block> FERTILE_FENCE = BLOCKS.register("fertile_fence",
            () -> new FenceBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50069_)));
    /**
     * Items for the stairs, slab and fence are declared in that order, and the tab lists them in
     * the same order.
     */
    public static final RegistryObject<Item> FERTILE_STAIRS_ITEM = ITEMS.register("fertile_stairs", () -> new BlockItem(FERTILE_STAIRS.get(), new Item.Properties()));
    public static final RegistryObject<Item> FERTILE_SLAB_ITEM = ITEMS.register("fertile_slab", () -> new BlockItem(FERTILE_SLAB.get(), new Item.Properties()));
    public static final RegistryObject<Item> FERTILE_FENCE_ITEM = ITEMS.register("fertile_fence", () -> new BlockItem(FERTILE_FENCE.get(), new Item.Properties()));

    /**
     * The m_60991_ predicate returns true for every state, level and position, and m_60953_ reads
     * FERTILE_LIGHT. This pair of settings recurs on most of the fertile and rich blocks below.
     */
    public static final RegistryObject<Block> FERTILE_IRON_BARS = BLOCKS.register("fertile_iron_bars",
            () -> new IronBarsBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50183_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT)));
    public static final RegistryObject<Item> FERTILE_IRON_BARS_ITEM = ITEMS.register("fertile_iron_bars", () -> new BlockItem(FERTILE_IRON_BARS.get(), new Item.Properties()));

    /**
     * FERTILE_GRASS takes the always-true predicate but not FERTILE_LIGHT, so its m_60953_ value
     * stays whatever the properties derived from Blocks.f_50034_ hold.
     */
    public static final RegistryObject<Block> FERTILE_GRASS = BLOCKS.register("fertile_grass",
            () -> new FertileGrassBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50034_).m_60991_((s, l, p) -> true)));
    public static final RegistryObject<Item> FERTILE_GRASS_ITEM = ITEMS.register("fertile_grass", () -> new BlockItem(FERTILE_GRASS.get(), new Item.Properties()));

    /**
     * INFESTED_PATH is declared among the fertile blocks, but the tab lists it after the spawn
     * eggs.
     */
    public static final RegistryObject<Block> INFESTED_PATH = BLOCKS.register("infested_path",
            () -> new InfestedPathBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_152481_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT)));
    public static final RegistryObject<Item> INFESTED_PATH_ITEM = ITEMS.register("infested_path", () -> new BlockItem(INFESTED_PATH.get(), new Item.Properties()));

    /**
     * FERTILE_PLANKS is a plain Block, and the stairs below take their base state from it.
     */
    public static final RegistryObject<Block> FERTILE_PLANKS = BLOCKS.register("fertile_planks",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT)));
    /**
     * The base state comes from FERTILE_PLANKS through a supplier, so it is read from the
     * registered planks block rather than during class initialization, when FERTILE_PLANKS holds
     * no block yet. The properties chain repeats the planks' settings instead of reusing a shared
     * object.
     */
    public static final RegistryObject<Block> FERTILE_PLANKS_STAIRS = BLOCKS.register("fertile_planks_stairs",
            () -> new StairBlock(() -> FERTILE_PLANKS.get().m_49966_(), BlockBehaviour.Properties.m_60926_(Blocks.f_50705_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT)));
    public static final RegistryObject<Block> FERTILE_PLANKS_SLAB = BLOCKS.register("fertile_planks_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50705_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT)));
    /**
     * Uses FERTILE_LIGHT and the always-true predicate like the planks. It is a separate block
     * from fertile_stone and rich_stone, which the static block registers.
     */
    public static final RegistryObject<Block> FERTILE_COBBLESTONE = BLOCKS.register("fertile_cobblestone",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50652_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT)));
    public static final RegistryObject<Item> FERTILE_PLANKS_ITEM = ITEMS.register("fertile_planks", () -> new BlockItem(FERTILE_PLANKS.get(), new Item.Properties()));
    public static final RegistryObject<Item> FERTILE_PLANKS_STAIRS_ITEM = ITEMS.register("fertile_planks_stairs", () -> new BlockItem(FERTILE_PLANKS_STAIRS.get(), new Item.Properties()));
    public static final RegistryObject<Item> FERTILE_PLANKS_SLAB_ITEM = ITEMS.register("fertile_planks_slab", () -> new BlockItem(FERTILE_PLANKS_SLAB.get(), new Item.Properties()));
    public static final RegistryObject<Item> FERTILE_COBBLESTONE_ITEM = ITEMS.register("fertile_cobblestone", () -> new BlockItem(FERTILE_COBBLESTONE.get(), new Item.Properties()));

    /**
     * Plant and flower refer to each other only through suppliers, which lets two blocks that are
     * not yet built point at each other. The plant names ModBlocks.FERTILE_CHORUS_FLOWER with the
     * class prefix because a simple name for a field declared further down is an illegal forward
     * reference inside this initializer lambda.
     */
    public static final RegistryObject<Block> FERTILE_CHORUS_PLANT = BLOCKS.register("fertile_chorus_plant",
            () -> new FertileChorusPlantBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50490_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT), () -> ModBlocks.FERTILE_CHORUS_FLOWER.get()));
    /**
     * The flower adds m_60977_() to the chorus flower properties. Its supplier refers back to an
     * earlier field, so it needs no class prefix, and it wires the fertile flower only to the
     * fertile plant.
     */
    public static final RegistryObject<Block> FERTILE_CHORUS_FLOWER = BLOCKS.register("fertile_chorus_flower",
            () -> new FertileChorusFlowerBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50491_).m_60977_().m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT), () -> FERTILE_CHORUS_PLANT.get()));
    /**
     * The rich pair uses the same two classes as the fertile pair and is wired the same way. Only
     * the blocks each supplier points at set rich apart from fertile.
     */
    public static final RegistryObject<Block> RICH_CHORUS_PLANT = BLOCKS.register("rich_chorus_plant",
            () -> new FertileChorusPlantBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50490_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT), () -> ModBlocks.RICH_CHORUS_FLOWER.get()));
    public static final RegistryObject<Block> RICH_CHORUS_FLOWER = BLOCKS.register("rich_chorus_flower",
            () -> new FertileChorusFlowerBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50491_).m_60977_().m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT), () -> RICH_CHORUS_PLANT.get()));
    public static final RegistryObject<Item> FERTILE_CHORUS_PLANT_ITEM = ITEMS.register("fertile_chorus_plant", () -> new BlockItem(FERTILE_CHORUS_PLANT.get(), new Item.Properties()));
    public static final RegistryObject<Item> FERTILE_CHORUS_FLOWER_ITEM = ITEMS.register("fertile_chorus_flower", () -> new BlockItem(FERTILE_CHORUS_FLOWER.get(), new Item.Properties()));
    public static final RegistryObject<Item> RICH_CHORUS_PLANT_ITEM = ITEMS.register("rich_chorus_plant", () -> new BlockItem(RICH_CHORUS_PLANT.get(), new Item.Properties()));
    public static final RegistryObject<Item> RICH_CHORUS_FLOWER_ITEM = ITEMS.register("rich_chorus_flower", () -> new BlockItem(RICH_CHORUS_FLOWER.get(), new Item.Properties()));

    /**
     * The fertile and rich catalysts have identical properties and the plain Block class; only
     * their registry names separate them.
     */
    public static final RegistryObject<Block> FERTILE_SCULK_CATALYST = BLOCKS.register("fertile_sculk_catalyst",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_220857_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT)));
    public static final RegistryObject<Block> RICH_SCULK_CATALYST = BLOCKS.register("rich_sculk_catalyst",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_220857_).m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT)));
    public static final RegistryObject<Item> FERTILE_SCULK_CATALYST_ITEM = ITEMS.register("fertile_sculk_catalyst", () -> new BlockItem(FERTILE_SCULK_CATALYST.get(), new Item.Properties()));
    public static final RegistryObject<Item> RICH_SCULK_CATALYST_ITEM = ITEMS.register("rich_sculk_catalyst", () -> new BlockItem(RICH_SCULK_CATALYST.get(), new Item.Properties()));

    /**
     * BlockSetType.f_271198_ is passed to DoorBlock, and m_60955_ is added on top of the
     * properties taken from Blocks.f_50154_.
     */
    public static final RegistryObject<Block> FERTILE_DOOR = BLOCKS.register("fertile_door",
            () -> new DoorBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50154_).m_60955_().m_60991_((s, l, p) -> true).m_60953_(s -> FERTILE_LIGHT), BlockSetType.f_271198_));
    /**
     * DoubleHighBlockItem places the door as a two-block-tall pair, the way vanilla door items do.
     */
    public static final RegistryObject<Item> FERTILE_DOOR_ITEM = ITEMS.register("fertile_door", () -> new DoubleHighBlockItem(FERTILE_DOOR.get(), new Item.Properties()));

    // ---- Limbo ----
    /** Unbreakable limbo bed. */
    public static final RegistryObject<Block> LIMBO_BED = BLOCKS.register("limbo_bed",
            () -> new LimboBedBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(-1.0F, 3.6e6F)
                    .m_60918_(SoundType.f_56742_)
                    .m_60955_()
                    .m_222994_()));
    /**
     * LIMBO_BED above passes -1.0F and 3.6e6F through m_60913_ and ends with m_222994_(). Its item
     * is a plain BlockItem.
     */
    public static final RegistryObject<Item> LIMBO_BED_ITEM = ITEMS.register("limbo_bed",
            () -> new BlockItem(LIMBO_BED.get(), new Item.Properties()));

    /**
     * Starts from the properties of Blocks.f_49994_, the same source as the fertile and rich
     * gravel variants, then overrides the MapColor.
     */
    public static final RegistryObject<Block> LIMBO_GRAVEL = BLOCKS.register("limbo_gravel",
            () -> new LimboGravelBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_49994_)
                    .m_284180_(MapColor.f_283927_)
                    .m_222994_()));
    public static final RegistryObject<Item> LIMBO_GRAVEL_ITEM = ITEMS.register("limbo_gravel",
            () -> new BlockItem(LIMBO_GRAVEL.get(), new Item.Properties()));
    /**
     * Creates a block entity type that LimboGravelBlockEntity::new builds and that is bound only
     * to LIMBO_GRAVEL. The builder's m_58966_ receives null as its argument.
     */
    public static final RegistryObject<BlockEntityType<LimboGravelBlockEntity>> LIMBO_GRAVEL_BE =
            BLOCK_ENTITIES.register("limbo_gravel",
                    () -> BlockEntityType.Builder.m_155273_(LimboGravelBlockEntity::new,
                            LIMBO_GRAVEL.get()).m_58966_(null));
    /**
     * An item with no block of its own, built with m_41487_(1) on its Item.Properties.
     */
    public static final RegistryObject<Item> LIMBO_SOUL_GRAVEL = ITEMS.register("limbo_soul_gravel",
            () -> new LimboSoulGravelItem(new Item.Properties().m_41487_(1)));

    /**
     * Starts from the properties of Blocks.f_50260_, overrides the MapColor and adds m_60977_().
     */
    public static final RegistryObject<Block> LIMBO_EGG = BLOCKS.register("limbo_egg",
            () -> new LimboEggBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50260_)
                    .m_284180_(MapColor.f_283927_)
                    .m_60977_()));
    public static final RegistryObject<Item> LIMBO_EGG_ITEM = ITEMS.register("limbo_egg",
            () -> new TooltipBlockItem(LIMBO_EGG.get(), new Item.Properties(), "block.thevillagefightsback.limbo_egg.desc"));

    /** Very bright (light level 15) and hard to break. */
    public static final RegistryObject<Block> FORGOTTEN_GLOWSTONE = BLOCKS.register("forgotten_glowstone",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283784_)
                    .m_60913_(50.0F, 1200.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(s -> 15)
                    .m_60922_((s, l, p, e) -> false)));
    public static final RegistryObject<Item> FORGOTTEN_GLOWSTONE_ITEM = ITEMS.register("forgotten_glowstone",
            () -> new TooltipBlockItem(FORGOTTEN_GLOWSTONE.get(), new Item.Properties(),
                    "block.thevillagefightsback.forgotten_glowstone.desc"));

    /**
     * FAKE_BEDROCK starts from Blocks.f_50752_ and passes two predicates that return false for
     * every state, level and position.
     */
    public static final RegistryObject<Block> FAKE_BEDROCK = BLOCKS.register("fake_bedrock",
            () -> new FakeBedrockBlock(BlockBehaviour.Properties.m_60926_(Blocks.f_50752_)
                    .m_60960_((s, l, p) -> false)
                    .m_60971_((s, l, p) -> false)));
    public static final RegistryObject<Item> FAKE_BEDROCK_ITEM = ITEMS.register("fake_bedrock",
            () -> new TooltipBlockItem(FAKE_BEDROCK.get(), new Item.Properties(),
                    "block.thevillagefightsback.fake_bedrock.desc"));

    /**
     * Uses the same 50.0F and 1200.0F pair as the brain node and FORGOTTEN_GLOWSTONE.
     */
    public static final RegistryObject<Block> LIMBO_BLOCK = BLOCKS.register("limbo_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283927_)
                    .m_60913_(50.0F, 1200.0F)
                    .m_60999_()
                    .m_60918_(SoundType.f_56743_)));
    /**
     * Its item properties add m_41486_(), which no other block item in this class sets.
     */
    public static final RegistryObject<Item> LIMBO_BLOCK_ITEM = ITEMS.register("limbo_block",
            () -> new BlockItem(LIMBO_BLOCK.get(), new Item.Properties().m_41486_()));

    /**
     * The only block in this class registered without an item of its own, so it has no entry in
     * the tab. It uses m_60910_, m_60978_(-1.0F), the value 11 through m_60953_, and
     * PushReaction.BLOCK.
     */
    public static final RegistryObject<Block> LIMBO_PORTAL = BLOCKS.register("limbo_portal",
            () -> new LimboPortalBlock(BlockBehaviour.Properties.m_284310_()
                    .m_60910_()
                    .m_60978_(-1.0F)
                    .m_60918_(SoundType.f_56744_)
                    .m_60953_(s -> 11)
                    .m_222994_()
                    .m_278166_(PushReaction.BLOCK)));

    /**
     * The title comes from the translation key itemGroup.thevillagefightsback, and the icon comes
     * from a supplier of the brain node item, so the icon is resolved only when it is needed. The
     * lambda given to m_257501_ runs each time the tab's contents are built and adds entries in
     * the order written, which is the order players see.
     */
    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("main", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.thevillagefightsback"))
            .m_257737_(() -> new ItemStack(VILLAGE_BRAIN_NODE_ITEM.get()))
            .m_257501_((params, output) -> {
                // Blocks / nodes
                output.m_246326_(VILLAGE_BRAIN_NODE_ITEM.get());
                // m_246326_ takes an Item. Stacks that carry enchantments or a potion are built as
                // ItemStacks first and added through m_246342_ instead.
                output.m_246326_(GOLEM_FACTORY_NODE_ITEM.get());
                output.m_246326_(BARRACKS_NODE_ITEM.get());
                output.m_246326_(LURE_TOWER_NODE_ITEM.get());
                output.m_246326_(FAKE_COBBLESTONE_ITEM.get());
                output.m_246326_(FAKE_OBSIDIAN_ITEM.get());
                output.m_246326_(CHEAP_SCAFFOLD_ITEM.get());
                output.m_246326_(REINFORCED_GLASS_ITEM.get());
                output.m_246326_(PROTECTING_GLASS_ITEM.get());
                // Decorations
                output.m_246326_(OBSIDIAN_STAIRS_ITEM.get());
                output.m_246326_(IRON_GOLEM_HEAD_ITEM.get());
                output.m_246326_(ELEGANT_STAND_ITEM.get());
                output.m_246326_(DEBRIS_ITEM.get());
                // Controlled explosives
                output.m_246326_(ORANGE_TNT_ITEM.get());
                // Orange comes first here although the fields are declared blue, green, yellow,
                // orange, purple; the tab follows this list, not the declaration order.
                output.m_246326_(YELLOW_TNT_ITEM.get());
                output.m_246326_(GREEN_TNT_ITEM.get());
                output.m_246326_(BLUE_TNT_ITEM.get());
                output.m_246326_(PURPLE_TNT_ITEM.get());
                // Weapons
                output.m_246326_(ModItems.ALIEN_SLASHER.get());
                // Entries from ModItems are fetched with get() each time the tab fills, so they
                // must already be registered by then.
                output.m_246326_(ModItems.ALIEN_ERADICATOR.get());
                output.m_246326_(ModItems.ROCKET_LAUNCHER.get());
                output.m_246326_(ModItems.ROCKET.get());
                output.m_246326_(ModItems.FIRE_GRENADE.get());
                output.m_246326_(ModItems.MACE.get());
                // The smasher appears pre-enchanted
                {
                    // A new stack is made every time the tab fills, so enchantments are never
                    // added twice to one stack.
                    ItemStack smasher = new ItemStack(ModItems.ALIEN_SMASHER.get());
                    // The smasher gets DENSITY at 3 and WIND_BURST at 3 from ModEnchantments, then
                    // vanilla Enchantments.f_44981_ at 2.
                    smasher.m_41663_(ModEnchantments.DENSITY.get(), 3);
                    smasher.m_41663_(ModEnchantments.WIND_BURST.get(), 3);
                    smasher.m_41663_(Enchantments.f_44981_, 2);
                    // Goes through m_246342_ because the stack carries enchantments, which
                    // m_246326_ cannot pass along with a bare item.
                    output.m_246342_(smasher);
                }
                output.m_246326_(ModItems.WIND_CHARGE.get());
                // Enchanted books
                output.m_246342_(EnchantedBookItem.m_41161_(
                        new EnchantmentInstance(ModEnchantments.DENSITY.get(), 5)));
                // Each book is built from one EnchantmentInstance, giving three books: DENSITY at
                // 5, BREACH at 4 and WIND_BURST at 3. These levels are independent of the ones on
                // the smasher above.
                output.m_246342_(EnchantedBookItem.m_41161_(
                        new EnchantmentInstance(ModEnchantments.BREACH.get(), 4)));
                output.m_246342_(EnchantedBookItem.m_41161_(
                        new EnchantmentInstance(ModEnchantments.WIND_BURST.get(), 3)));
                // Emerald armor + tools
                output.m_246326_(ModArmor.EMERALD_HELMET.get());
                output.m_246326_(ModArmor.EMERALD_CHESTPLATE.get());
                output.m_246326_(ModArmor.EMERALD_LEGGINGS.get());
                output.m_246326_(ModArmor.EMERALD_BOOTS.get());
                // Adds every tool in ModItems.EMERALD_TOOLS in that list's order, so a tool added
                // to the list shows up here with no change to this lambda.
                for (RegistryObject<Item> tool : ModItems.EMERALD_TOOLS) output.m_246326_(tool.get());
                output.m_246326_(ModItems.EMERALD_APPLE.get());
                // Potions
                output.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42589_), ModPotions.IMMUNITY.get()));
                // Each potion entry wraps a new stack of Items.f_42589_ with one ModPotions entry
                // through PotionUtils.m_43549_. Four potions are listed, including both
                // KARATS_WILL and KARATS_WILL_LONG.
                output.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42589_), ModPotions.KARATS_WILL.get()));
                output.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42589_), ModPotions.KARATS_WILL_LONG.get()));
                output.m_246342_(PotionUtils.m_43549_(new ItemStack(Items.f_42589_), ModPotions.EMERALD_VIRUS.get()));
                // Arrows
                output.m_246326_(ModItems.EMERALD_VIRUS_ARROW.get());
                output.m_246326_(ModItems.EMERALD_VIRUS_ARROW_2.get());
                // Fertile and rich blocks
                for (RegistryObject<Item> it : FERTILE_RICH_ITEMS) output.m_246326_(it.get());
                // FERTILE_RICH_ITEMS was filled by the static block, so the thirty fertile and
                // rich items come first, in pairs (fertile_dirt, rich_dirt, fertile_stone, and so
                // on). The separately declared fertile blocks follow them.
                output.m_246326_(FERTILE_STAIRS_ITEM.get());
                output.m_246326_(FERTILE_SLAB_ITEM.get());
                output.m_246326_(FERTILE_FENCE_ITEM.get());
                output.m_246326_(FERTILE_IRON_BARS_ITEM.get());
                output.m_246326_(FERTILE_GRASS_ITEM.get());
                output.m_246326_(FERTILE_PLANKS_ITEM.get());
                output.m_246326_(FERTILE_PLANKS_STAIRS_ITEM.get());
                output.m_246326_(FERTILE_PLANKS_SLAB_ITEM.get());
                output.m_246326_(FERTILE_COBBLESTONE_ITEM.get());
                output.m_246326_(FERTILE_DOOR_ITEM.get());
                output.m_246326_(FERTILE_CHORUS_PLANT_ITEM.get());
                output.m_246326_(FERTILE_CHORUS_FLOWER_ITEM.get());
                output.m_246326_(RICH_CHORUS_PLANT_ITEM.get());
                output.m_246326_(RICH_CHORUS_FLOWER_ITEM.get());
                // An item from ModItems placed among the chorus blocks.
                output.m_246326_(ModItems.FERTILE_CHORUS.get());
                output.m_246326_(FERTILE_SCULK_CATALYST_ITEM.get());
                output.m_246326_(RICH_SCULK_CATALYST_ITEM.get());
                // Spawn eggs
                output.m_246326_(WALL_DEFENDER_SPAWN.get());
                output.m_246326_(WALL_DEFENDER_STAGE4_SPAWN.get());
                output.m_246326_(DEFENDER_GOLEM_SPAWN.get());
                // Adds every egg in ModItems.STAGED_EGGS, between the defender golem egg and the
                // brain node warden egg.
                for (RegistryObject<Item> egg : ModItems.STAGED_EGGS) output.m_246326_(egg.get());
                output.m_246326_(BRAIN_NODE_WARDEN_SPAWN.get());
                output.m_246326_(ModItems.EMERALDGER_SPAWN.get());
                output.m_246326_(ModItems.VINDICTIVE_GUARD_SPAWN.get());
                output.m_246326_(ModItems.VINDICTIVE_GIGACHAD_SPAWN.get());
                output.m_246326_(ModItems.GENERAL_DARIUS_SPAWN.get());
                output.m_246326_(ModItems.RICH_SHEEP_SPAWN.get());
                output.m_246326_(ModItems.LIMBO_PHANTOM_SPAWN.get());
                // Expands the LIMBO_RAID_EGGS list in place the same way.
                for (RegistryObject<Item> egg : ModItems.LIMBO_RAID_EGGS) output.m_246326_(egg.get());
                output.m_246326_(ModItems.EMERALD_COW_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_CHICKEN_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_CAT_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_ENDERMITE_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_WOLF_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_HORSE_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_PIG_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_SALMON_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_BAT_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_ZOMBIE_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_SKELETON_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_CREEPER_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_ENDERMAN_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_IRON_GOLEM_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_DEFENDER_GOLEM_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_GIGACHAD_GOLEM_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_PHANTOM_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_WITHER_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_GUARDIAN_SPAWN.get());
                output.m_246326_(ModItems.EMERALD_ELDER_GUARDIAN_SPAWN.get());
                // Placed after the eggs, apart from the fertile blocks it is declared with.
                output.m_246326_(INFESTED_PATH_ITEM.get());
                // Limbo
                output.m_246326_(LIMBO_BLOCK_ITEM.get());
                // The limbo section lists the blocks first, then the limbo items, armour and tools
                // from the other holders.
                output.m_246326_(LIMBO_BED_ITEM.get());
                output.m_246326_(LIMBO_GRAVEL_ITEM.get());
                output.m_246326_(LIMBO_EGG_ITEM.get());
                output.m_246326_(FAKE_BEDROCK_ITEM.get());
                output.m_246326_(FORGOTTEN_GLOWSTONE_ITEM.get());
                output.m_246326_(ModItems.FORGOTTEN_POWDER.get());
                output.m_246326_(ModItems.LIMBO_MEMBRANE.get());
                output.m_246326_(ModItems.LIMBO_INGOT.get());
                output.m_246326_(ModItems.LIMBO_SMITHING_TEMPLATE.get());
                output.m_246326_(ModItems.LIMBO_POTION.get());
                output.m_246326_(ModItems.VOLATILE_LIMBO_POTION.get());
                output.m_246326_(ModArmor.LIMBO_HELMET.get());
                output.m_246326_(ModArmor.LIMBO_CHESTPLATE.get());
                output.m_246326_(ModArmor.LIMBO_ELYTRA_CHESTPLATE.get());
                output.m_246326_(ModArmor.LIMBO_LEGGINGS.get());
                output.m_246326_(ModArmor.LIMBO_BOOTS.get());
                output.m_246326_(ModItems.LIMBO_SWORD.get());
                output.m_246326_(ModItems.LIMBO_PICKAXE.get());
                output.m_246326_(ModItems.LIMBO_AXE.get());
                output.m_246326_(ModItems.LIMBO_SHOVEL.get());
                output.m_246326_(ModItems.LIMBO_HOE.get());
            }).m_257652_());

    /**
     * The class only holds static registrations, so the private constructor keeps it from being
     * instantiated.
     */
    private ModBlocks() {}

    /**
     * Returns a new Properties on each call, derived from Blocks.f_50722_, with 13 through
     * m_60953_ and PushReaction.BLOCK. Because each node block gets its own object, settings added
     * to one block's Properties do not reach the others.
     */
    private static BlockBehaviour.Properties nodeProps() {
        return BlockBehaviour.Properties.m_60926_(Blocks.f_50722_)
                .m_60953_(s -> 13)
                .m_278166_(PushReaction.BLOCK);
    }

    /** One fertile/rich pair of one vanilla block. */
    private static void registerFertileRich(String base, Block vanilla, FertileKind kind) {
        // Registers two variants from the same vanilla block and kind, with identical properties
        // and classes; for base "stone" this gives fertile_stone, then rich_stone. Passing the
        // same base twice would register a duplicate name and fail.
        registerFertileBlock("fertile_" + base, vanilla, kind);
        registerFertileBlock("rich_" + base, vanilla, kind);
    }

    /**
     * Chooses the block class inside registerFertileBlock; CUBE and SCULK both end up as a plain
     * Block.
     */
    private enum FertileKind { CUBE, FALLING, LOG, SCULK, LEAVES }

    /**
     * Registers one variant block and its BlockItem, then appends the item's RegistryObject to
     * FERTILE_RICH_ITEMS, which the tab later walks. It runs from the static block during class
     * initialization, so it can only rely on fields declared above that block.
     */
    private static void registerFertileBlock(String name,
            Block vanilla, FertileKind kind) {
        // The supplier captures vanilla and kind, so the Properties are built when the registry
        // fires, not when this method runs.
        RegistryObject<Block> block = BLOCKS.register(name, () -> {
            // Every variant gets the always-true m_60991_ predicate and FERTILE_LIGHT on top of
            // the vanilla properties.
            BlockBehaviour.Properties p = BlockBehaviour.Properties.m_60926_(vanilla).m_60991_((s, l, pos) -> true).m_60953_(s -> FERTILE_LIGHT);
            // The checks run FALLING, then LOG, then LEAVES, and any other kind falls through to a
            // plain Block.
            if (kind == FertileKind.FALLING) return new FallingBlock(p);
            if (kind == FertileKind.LOG) return new RotatedPillarBlock(p);
            // p is created in this same supplier call, so adding m_60955_() here affects only the
            // leaves variant being built.
            if (kind == FertileKind.LEAVES) return new FertileLeavesBlock(p.m_60955_());
            return new Block(p);
        });
        // The item supplier captures the local block RegistryObject. The list stores
        // RegistryObjects rather than Items, because the Items do not exist until registration.
        FERTILE_RICH_ITEMS.add(ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties())));
    }

    /**
     * Must be called with the mod event bus so the four registers take part in registration. Until
     * then every RegistryObject here is empty, and calling get() on one fails. The order of these
     * four calls does not set the order the registries are filled; Forge fires them in its own
     * order, with blocks before items.
     */
    public static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        TABS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
    }
}
