// Stand-in for Minecraft's Blocks: only the vanilla blocks The Village Fights Back names, each made and registered once.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.material.Fluid;

/**
 * The vanilla blocks the mod names, under their real ids in BuiltInRegistries.BLOCK, with their vanilla hardness and
 * resistance. Where the mod's code was the only clue to a field's block, the comment says "(from use)".
 */
public final class Blocks {
    private Blocks() {}

    /** minecraft:air. */
    public static final Block f_50016_ = reg("air", new Block(p(0, 0).air()));
    /** minecraft:stone. */
    public static final Block f_50069_ = reg("stone", new Block(rock(1.5F, 6)));
    /** minecraft:granite. */
    public static final Block f_50122_ = reg("granite", new Block(rock(1.5F, 6)));
    /** minecraft:diorite. */
    public static final Block f_50228_ = reg("diorite", new Block(rock(1.5F, 6)));
    /** minecraft:andesite. */
    public static final Block f_50334_ = reg("andesite", new Block(rock(1.5F, 6)));
    /** minecraft:grass_block. */
    public static final Block f_50440_ = reg("grass_block", new Block(p(0.6F, 0.6F)));
    /** minecraft:dirt. */
    public static final Block f_50493_ = reg("dirt", new Block(p(0.5F, 0.5F)));
    /** minecraft:coarse_dirt. */
    public static final Block f_50546_ = reg("coarse_dirt", new Block(p(0.5F, 0.5F)));
    /** minecraft:podzol. */
    public static final Block f_50599_ = reg("podzol", new Block(p(0.5F, 0.5F)));
    /** minecraft:cobblestone. */
    public static final Block f_50652_ = reg("cobblestone", new Block(rock(2, 6)));
    /** minecraft:oak_planks. */
    public static final Block f_50705_ = reg("oak_planks", new Block(p(2, 3)));
    /** minecraft:bedrock. */
    public static final Block f_50752_ = reg("bedrock", new Block(p(-1, 3600000).m_222994_()));
    /** minecraft:water. */
    public static final Block f_49990_ = reg("water", new Block(p(100, 100).liquid(Fluid.WATER)));
    /** minecraft:sand. */
    public static final Block f_49992_ = reg("sand", new FallingBlock(p(0.5F, 0.5F)));
    /** minecraft:red_sand. */
    public static final Block f_49993_ = reg("red_sand", new FallingBlock(p(0.5F, 0.5F)));
    /** minecraft:gravel. */
    public static final Block f_49994_ = reg("gravel", new FallingBlock(p(0.6F, 0.6F)));
    /** minecraft:oak_log. */
    public static final Block f_49999_ = reg("oak_log", new RotatedPillarBlock(p(2, 2)));
    /** minecraft:oak_leaves. */
    public static final Block f_50050_ = reg("oak_leaves", new LeavesBlock(p(0.2F, 0.2F).m_60955_()));
    /** minecraft:red_bed (from use: the beds the mod puts in houses). */
    public static final Block f_50028_ = reg("red_bed", new BedBlock(DyeColor.RED, p(0.2F, 0.2F).m_60955_()));
    /** minecraft:grass (the short plant). */
    public static final Block f_50034_ = reg("grass", new TallGrassBlock(p(0, 0).m_60910_().replaceable()));
    /** minecraft:sandstone. */
    public static final Block f_50062_ = reg("sandstone", new Block(rock(0.8F, 0.8F)));
    /** minecraft:chiseled_sandstone. */
    public static final Block f_50063_ = reg("chiseled_sandstone", new Block(rock(0.8F, 0.8F)));
    /** minecraft:cut_sandstone. */
    public static final Block f_50064_ = reg("cut_sandstone", new Block(rock(0.8F, 0.8F)));
    /** minecraft:iron_block. */
    public static final Block f_50075_ = reg("iron_block", new Block(rock(5, 6).m_60918_(SoundType.f_56743_)));
    /** minecraft:tnt. */
    public static final Block f_50077_ = reg("tnt", new Block(p(0, 0)));
    /** minecraft:bookshelf. */
    public static final Block f_50078_ = reg("bookshelf", new Block(p(1.5F, 1.5F)));
    /** minecraft:mossy_cobblestone. */
    public static final Block f_50079_ = reg("mossy_cobblestone", new Block(rock(2, 6)));
    /** minecraft:obsidian. */
    public static final Block f_50080_ = reg("obsidian", new Block(rock(50, 1200)));
    /** minecraft:torch. */
    public static final Block f_50081_ = reg("torch", new TorchBlock(p(0, 0).m_60910_().m_60953_(s -> 14)));
    /** minecraft:wall_torch. */
    public static final Block f_50082_ = reg("wall_torch", new WallTorchBlock(p(0, 0).m_60910_().m_60953_(s -> 14)));
    /** minecraft:fire. */
    public static final Block f_50083_ = reg("fire", new FireBlock(p(0, 0).m_60910_().replaceable().m_222994_().m_60953_(s -> 15)));
    /** minecraft:soul_fire. */
    public static final Block f_50084_ = reg("soul_fire", new Block(p(0, 0).m_60910_().replaceable().m_222994_().m_60953_(s -> 10)));
    /** minecraft:chest (from use: the chest of the mod's structure templates). */
    public static final Block f_50087_ = reg("chest", new ChestBlock(p(2.5F, 2.5F).m_60955_()));
    /** minecraft:crafting_table. */
    public static final Block f_50091_ = reg("crafting_table", new Block(p(2.5F, 2.5F)));
    /** minecraft:farmland. */
    public static final Block f_50093_ = reg("farmland", new Block(p(0.6F, 0.6F)));
    /** minecraft:furnace. */
    public static final Block f_50094_ = reg("furnace", new Block(rock(3.5F, 3.5F)));
    /** minecraft:snow (the thin layer). */
    public static final Block f_50125_ = reg("snow", new SnowLayerBlock(p(0.1F, 0.1F).m_60910_().replaceable()));
    /** minecraft:snow_block. */
    public static final Block f_50127_ = reg("snow_block", new Block(rock(0.2F, 0.2F)));
    /** minecraft:netherrack. */
    public static final Block f_50134_ = reg("netherrack", new Block(rock(0.4F, 0.4F)));
    /** minecraft:soul_sand. */
    public static final Block f_50135_ = reg("soul_sand", new Block(p(0.5F, 0.5F)));
    /** minecraft:soul_soil. */
    public static final Block f_50136_ = reg("soul_soil", new Block(p(0.5F, 0.5F)));
    /** minecraft:basalt. */
    public static final Block f_50137_ = reg("basalt", new RotatedPillarBlock(rock(1.25F, 4.2F)));
    /** minecraft:polished_basalt. */
    public static final Block f_50138_ = reg("polished_basalt", new RotatedPillarBlock(rock(1.25F, 4.2F)));
    /** minecraft:jack_o_lantern (from use: the floor put under a founding settler). */
    public static final Block f_50144_ = reg("jack_o_lantern", new Block(p(1, 1).m_60953_(s -> 15)));
    /** minecraft:oak_door. */
    public static final Block f_50154_ = reg("oak_door", new DoorBlock(p(3, 3).m_60955_(), BlockSetType.f_271198_));
    /** minecraft:ladder. */
    public static final Block f_50155_ = reg("ladder", new LadderBlock(p(0.4F, 0.4F).m_60955_().forceSolidOff()));
    /** minecraft:cobblestone_stairs. */
    public static final Block f_50157_ = reg("cobblestone_stairs",
            new StairBlock(() -> Blocks.f_50652_.m_49966_(), Properties.m_60926_(f_50652_)));
    /** minecraft:iron_door. */
    public static final Block f_50166_ = reg("iron_door", new DoorBlock(rock(5, 5).m_60955_(), BlockSetType.IRON));
    /** minecraft:iron_bars. */
    public static final Block f_50183_ = reg("iron_bars", new IronBarsBlock(rock(5, 6).m_60955_().m_60918_(SoundType.f_56743_)));
    /** minecraft:mycelium. */
    public static final Block f_50195_ = reg("mycelium", new Block(p(0.6F, 0.6F)));
    /** minecraft:stone_bricks. */
    public static final Block f_50222_ = reg("stone_bricks", new Block(rock(1.5F, 6)));
    /** minecraft:mossy_stone_bricks. */
    public static final Block f_50223_ = reg("mossy_stone_bricks", new Block(rock(1.5F, 6)));
    /** minecraft:cracked_stone_bricks. */
    public static final Block f_50224_ = reg("cracked_stone_bricks", new Block(rock(1.5F, 6)));
    /** minecraft:brewing_stand. */
    public static final Block f_50255_ = reg("brewing_stand", new Block(rock(0.5F, 0.5F).m_60955_().m_60953_(s -> 1)));
    /** minecraft:cauldron. */
    public static final Block f_50256_ = reg("cauldron", new Block(rock(2, 2).m_60955_()));
    /** minecraft:end_stone. */
    public static final Block f_50259_ = reg("end_stone", new Block(rock(3, 9)));
    /** minecraft:dragon_egg. */
    public static final Block f_50260_ = reg("dragon_egg", new FallingBlock(p(3, 9).m_60955_().m_60953_(s -> 1)));
    /** minecraft:quartz_block (from use: the block the elegant stand copies). */
    public static final Block f_50333_ = reg("quartz_block", new Block(rock(0.8F, 0.8F)));
    /** minecraft:chiseled_quartz_block (from use). */
    public static final Block f_50335_ = reg("chiseled_quartz_block", new Block(rock(0.8F, 0.8F)));
    /** minecraft:iron_trapdoor (from use: left alone with the iron door). */
    public static final Block f_50376_ = reg("iron_trapdoor", new Block(rock(5, 5).m_60955_().forceSolidOff()));
    /** minecraft:smooth_sandstone. */
    public static final Block f_50471_ = reg("smooth_sandstone", new Block(rock(2, 6)));
    /** minecraft:chorus_plant. */
    public static final Block f_50490_ = reg("chorus_plant", new ChorusPlantBlock(p(0.4F, 0.4F).m_60955_().forceSolidOff()));
    /** minecraft:chorus_flower. */
    public static final Block f_50491_ = reg("chorus_flower",
            new ChorusFlowerBlock((ChorusPlantBlock) f_50490_, p(0.4F, 0.4F).m_60977_().m_60955_()));
    /** minecraft:scaffolding. */
    public static final Block f_50616_ = reg("scaffolding", new ScaffoldingBlock(p(0, 0).m_60910_()));
    /** minecraft:loom. */
    public static final Block f_50617_ = reg("loom", new Block(p(2.5F, 2.5F)));
    /** minecraft:barrel. */
    public static final Block f_50618_ = reg("barrel", new BarrelBlock(p(2.5F, 2.5F)));
    /** minecraft:smoker. */
    public static final Block f_50619_ = reg("smoker", new Block(rock(3.5F, 3.5F)));
    /** minecraft:blast_furnace. */
    public static final Block f_50620_ = reg("blast_furnace", new Block(rock(3.5F, 3.5F)));
    /** minecraft:cartography_table. */
    public static final Block f_50621_ = reg("cartography_table", new Block(p(2.5F, 2.5F)));
    /** minecraft:fletching_table. */
    public static final Block f_50622_ = reg("fletching_table", new Block(p(2.5F, 2.5F)));
    /** minecraft:grindstone. */
    public static final Block f_50623_ = reg("grindstone", new Block(rock(2, 6).m_60955_()));
    /** minecraft:lectern. */
    public static final Block f_50624_ = reg("lectern", new Block(p(2.5F, 2.5F)));
    /** minecraft:smithing_table. */
    public static final Block f_50625_ = reg("smithing_table", new Block(p(2.5F, 2.5F)));
    /** minecraft:stonecutter. */
    public static final Block f_50679_ = reg("stonecutter", new Block(rock(3.5F, 3.5F)));
    /** minecraft:bell. */
    public static final Block f_50680_ = reg("bell", new BellBlock(rock(5, 5).m_60955_()));
    /** minecraft:warped_nylium. */
    public static final Block f_50690_ = reg("warped_nylium", new Block(rock(0.4F, 0.4F)));
    /** minecraft:crimson_nylium. */
    public static final Block f_50699_ = reg("crimson_nylium", new Block(rock(0.4F, 0.4F)));
    /** minecraft:composter. */
    public static final Block f_50715_ = reg("composter", new Block(p(0.6F, 0.6F)));
    /** minecraft:ancient_debris. */
    public static final Block f_50722_ = reg("ancient_debris", new Block(rock(30, 1200)));
    /** minecraft:blackstone. */
    public static final Block f_50730_ = reg("blackstone", new Block(rock(1.5F, 6)));
    /** minecraft:water_cauldron. */
    public static final Block f_152476_ = reg("water_cauldron", new Block(rock(2, 2).m_60955_()));
    /** minecraft:lava_cauldron. */
    public static final Block f_152477_ = reg("lava_cauldron", new Block(rock(2, 2).m_60955_().m_60953_(s -> 15)));
    /** minecraft:powder_snow_cauldron. */
    public static final Block f_152478_ = reg("powder_snow_cauldron", new Block(rock(2, 2).m_60955_()));
    /** minecraft:dirt_path. */
    public static final Block f_152481_ = reg("dirt_path", new Block(p(0.65F, 0.65F)));
    /** minecraft:tuff. */
    public static final Block f_152496_ = reg("tuff", new Block(rock(1.5F, 6)));
    /** minecraft:calcite. */
    public static final Block f_152497_ = reg("calcite", new Block(rock(0.75F, 0.75F)));
    /** minecraft:powder_snow (from use: the marker layer of a house template). */
    public static final Block f_152499_ = reg("powder_snow", new Block(p(0.25F, 0.25F).m_60910_()));
    /** minecraft:rooted_dirt. */
    public static final Block f_152549_ = reg("rooted_dirt", new Block(p(0.5F, 0.5F)));
    /** minecraft:deepslate. */
    public static final Block f_152550_ = reg("deepslate", new RotatedPillarBlock(rock(3, 6)));
    /** minecraft:cobbled_deepslate. */
    public static final Block f_152551_ = reg("cobbled_deepslate", new Block(rock(3.5F, 6)));
    /** minecraft:polished_deepslate. */
    public static final Block f_152555_ = reg("polished_deepslate", new Block(rock(3.5F, 6)));
    /** minecraft:smooth_basalt. */
    public static final Block f_152597_ = reg("smooth_basalt", new Block(rock(1.25F, 4.2F)));
    /** minecraft:sculk. */
    public static final Block f_220855_ = reg("sculk", new Block(p(0.2F, 0.2F)));
    /** minecraft:sculk_catalyst. */
    public static final Block f_220857_ = reg("sculk_catalyst", new Block(p(3, 3).m_60953_(s -> 6)));
    /** minecraft:reinforced_deepslate. */
    public static final Block f_220863_ = reg("reinforced_deepslate", new Block(p(55, 1200)));
    /** minecraft:mud. */
    public static final Block f_220864_ = reg("mud", new Block(p(0.5F, 0.5F)));
    /** minecraft:chiseled_bookshelf. */
    public static final Block f_244299_ = reg("chiseled_bookshelf", new Block(p(1.5F, 1.5F)));

    /**
     * Each entry gets only this hardness and resistance, plus whatever it chains on. The vanilla
     * entries also set map colour, sound, instrument and other properties, which stay at their
     * defaults in this stub.
     */
    private static Properties p(float destroyTime, float resistance) { return Properties.m_284310_().m_60913_(destroyTime, resistance); }

    private static Properties rock(float destroyTime, float resistance) { return p(destroyTime, resistance).m_60999_(); }

    /**
     * Only the blocks listed here go into the stub's block registry. Every other vanilla block id
     * is absent from it, unlike the game's full registry.
     */
    private static <B extends Block> B reg(String id, B block) {
        BuiltInRegistries.BLOCK.register(new ResourceLocation("minecraft", id), block);
        return block;
    }
}
