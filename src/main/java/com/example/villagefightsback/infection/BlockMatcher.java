/*
 * Classifies block states for the infection spread and maps each convertible block to its fertile
 * or rich replacement. Lookup tables (base-name maps, infection, rich and upgradable sets, job
 * sites and an exact block-to-base map) are built lazily by init(), which every table-reading
 * method calls first. isCandidate decides whether a block may be converted, and baseFor reduces it
 * to one of the BASES names. convertedState turns that name into a replacement state, while
 * stairs, slabs, fences and one specific block mapped to FERTILE_IRON_BARS go through
 * shapedConversion instead. Most conversions also depend on hasAirContact finding at least one
 * exposed neighbour among the six.
 */
package com.example.villagefightsback.infection;

import com.example.villagefightsback.ModBlocks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.DeadBushBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.EnderChestBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.TallGrassBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;

public final class BlockMatcher {

    private BlockMatcher() {}

    /**
     * Order matters: baseFor returns the first name contained in a block's registry path, so
     * compound names come before their parts. For example, a path containing "soul_sand" matches
     * soul_sand before sand, and "end_stone" matches end_stone before stone. Each entry is also
     * the suffix of the fertile_ and rich_ ids that init looks up.
     */
    static final String[] BASES = {
        "deepslate", "end_stone", "netherrack", "sculk", "leaves",
        "blackstone", "basalt", "soul_sand", "soul_soil", "snow_block",
        "gravel", "sand", "dirt", "log", "stone"
    };

    /**
     * Used only by baseFor's last fallback. There is exactly one entry per BASES name, so the
     * fallback result is always a BASES name.
     */
    private static final Map<String, Float> BASE_HARDNESS = new HashMap<>();
    static {
        BASE_HARDNESS.put("dirt", 0.5f);
        BASE_HARDNESS.put("sand", 0.5f);
        BASE_HARDNESS.put("gravel", 0.6f);
        BASE_HARDNESS.put("stone", 1.5f);
        BASE_HARDNESS.put("deepslate", 3.0f);
        BASE_HARDNESS.put("netherrack", 0.4f);
        BASE_HARDNESS.put("end_stone", 3.0f);
        BASE_HARDNESS.put("sculk", 0.2f);
        BASE_HARDNESS.put("log", 2.0f);
        BASE_HARDNESS.put("leaves", 0.2f);
        BASE_HARDNESS.put("blackstone", 1.5f);
        BASE_HARDNESS.put("basalt", 1.25f);
        BASE_HARDNESS.put("soul_sand", 0.5f);
        BASE_HARDNESS.put("soul_soil", 0.5f);
        BASE_HARDNESS.put("snow_block", 0.2f);
    }

    /**
     * Looks up a block in this mod's namespace; callers treat a null result as not registered and
     * skip it.
     */
    private static Block byId(String name) {
        return ForgeRegistries.BLOCKS.getValue(new ResourceLocation("thevillagefightsback", name));
    }

    /**
     * Maps each non-null block to the base name; a block passed twice keeps the last base given.
     */
    private static void putAll(Map<Block, String> m, String base, Block... blocks) {
        for (Block b : blocks) {
            if (b != null) m.put(b, base);
        }
    }

    /**
     * Blocks whose base is fixed directly, consulted before any name matching in baseFor.
     */
    private static Map<Block, String> exact;
    /**
     * Holds only bases whose fertile_ block was found; richByBase does the same for rich_ blocks.
     */
    private static Map<String, Block> fertileByBase;
    private static Map<String, Block> richByBase;
    /**
     * Every block the infection produces, including the two path blocks, the shaped fertile blocks
     * and the chorus variants. isCandidate refuses these, so converted blocks are not converted
     * again.
     */
    private static Set<Block> infectionBlocks;
    private static Set<Block> richBlockSet;
    /**
     * Fertile blocks whose base also has a rich variant.
     */
    private static Set<Block> upgradableFertile;
    /**
     * Blocks isCandidate refuses even when they pass every other check.
     */
    private static Set<Block> jobSites;

    /**
     * Builds every table on the first call; later calls return at the null check.
     */
    private static void init() {
        if (fertileByBase != null) return;
        fertileByBase = new HashMap<>();
        richByBase = new HashMap<>();
        infectionBlocks = new HashSet<>();
        richBlockSet = new HashSet<>();
        upgradableFertile = new HashSet<>();

        for (String b : BASES) {
            Block f = byId("fertile_" + b);
            Block r = byId("rich_" + b);
            if (f != null) { fertileByBase.put(b, f); infectionBlocks.add(f); }
            if (r != null) { richByBase.put(b, r); infectionBlocks.add(r); richBlockSet.add(r); }
            // Only a base with both variants counts as upgradable; if rich_gravel were not
            // registered, fertile_gravel would be left out.
            if (f != null && r != null) upgradableFertile.add(f);
        }
        // The block isPath tests for is counted as infection, so it is never a candidate.
        infectionBlocks.add(Blocks.f_152481_);
        if (ModBlocks.INFESTED_PATH.isPresent()) infectionBlocks.add(ModBlocks.INFESTED_PATH.get());

        jobSites = new HashSet<>();
        for (Block b : new Block[]{
                Blocks.f_50680_, Blocks.f_50624_, Blocks.f_50715_, Blocks.f_50618_, Blocks.f_50620_, Blocks.f_50619_,
                Blocks.f_50255_, Blocks.f_50621_, Blocks.f_50622_, Blocks.f_50623_, Blocks.f_50617_, Blocks.f_50625_,
                Blocks.f_50679_, Blocks.f_50256_, Blocks.f_152476_, Blocks.f_152477_, Blocks.f_152478_ }) {
            jobSites.add(b);
        }

        if (ModBlocks.FERTILE_STAIRS.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_STAIRS.get());
        if (ModBlocks.FERTILE_SLAB.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_SLAB.get());
        if (ModBlocks.FERTILE_FENCE.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_FENCE.get());
        if (ModBlocks.FERTILE_IRON_BARS.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_IRON_BARS.get());
        if (ModBlocks.FERTILE_DOOR.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_DOOR.get());
        if (ModBlocks.FERTILE_PLANKS.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_PLANKS.get());
        if (ModBlocks.FERTILE_PLANKS_STAIRS.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_PLANKS_STAIRS.get());
        if (ModBlocks.FERTILE_PLANKS_SLAB.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_PLANKS_SLAB.get());
        if (ModBlocks.FERTILE_COBBLESTONE.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_COBBLESTONE.get());
        if (ModBlocks.FERTILE_CHORUS_PLANT.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_CHORUS_PLANT.get());
        if (ModBlocks.FERTILE_CHORUS_FLOWER.isPresent()) infectionBlocks.add(ModBlocks.FERTILE_CHORUS_FLOWER.get());
        if (ModBlocks.RICH_CHORUS_PLANT.isPresent()) { Block b = ModBlocks.RICH_CHORUS_PLANT.get(); infectionBlocks.add(b); richBlockSet.add(b); }
        if (ModBlocks.RICH_CHORUS_FLOWER.isPresent()) { Block b = ModBlocks.RICH_CHORUS_FLOWER.get(); infectionBlocks.add(b); richBlockSet.add(b); }

        // Direct block-to-base entries; putAll drops any null block.
        exact = new HashMap<>();
        putAll(exact, "dirt", Blocks.f_50493_, Blocks.f_50546_, Blocks.f_50440_, Blocks.f_50599_, Blocks.f_50195_, Blocks.f_152549_, Blocks.f_220864_);
        putAll(exact, "sand", Blocks.f_49992_, Blocks.f_49993_);
        putAll(exact, "gravel", Blocks.f_49994_);
        putAll(exact, "stone", Blocks.f_50069_, Blocks.f_50122_, Blocks.f_50228_, Blocks.f_50334_, Blocks.f_152496_, Blocks.f_152497_);
        putAll(exact, "deepslate", Blocks.f_152550_, Blocks.f_152551_, Blocks.f_152555_);
        putAll(exact, "netherrack", Blocks.f_50134_, Blocks.f_50699_, Blocks.f_50690_);
        putAll(exact, "end_stone", Blocks.f_50259_);
        putAll(exact, "sculk", Blocks.f_220855_);
        putAll(exact, "blackstone", Blocks.f_50730_);
        putAll(exact, "basalt", Blocks.f_50137_, Blocks.f_152597_, Blocks.f_50138_);
        putAll(exact, "soul_sand", Blocks.f_50135_);
        putAll(exact, "soul_soil", Blocks.f_50136_);
        putAll(exact, "snow_block", Blocks.f_50127_);
    }

    /**
     * Plain membership in infectionBlocks, so unlike isConverted it includes both path blocks.
     */
    public static boolean isInfection(BlockState s) {
        init();
        return infectionBlocks.contains(s.m_60734_());
    }

    public static boolean isPath(BlockState s) {
        return s.m_60713_(Blocks.f_152481_);
    }

    /**
     * True for infection blocks other than the two path blocks. The INFESTED_PATH test is skipped
     * when that block is not present.
     */
    public static boolean isConverted(BlockState s) {
        init();
        if (!infectionBlocks.contains(s.m_60734_())) return false;
        if (s.m_60713_(Blocks.f_152481_)) return false;
        return !ModBlocks.INFESTED_PATH.isPresent() || !s.m_60713_(ModBlocks.INFESTED_PATH.get());
    }

    public static boolean isRich(BlockState s) {
        init();
        return richBlockSet.contains(s.m_60734_());
    }

    public static boolean isFertileUpgradable(BlockState s) {
        init();
        return upgradableFertile.contains(s.m_60734_());
    }

    /**
     * For two-block plants only the LOWER half qualifies, so a tall plant counts once; single
     * plants qualify by class alone. It reads no table, so init is not needed.
     */
    public static boolean isConvertiblePlant(BlockState s) {
        Block b = s.m_60734_();
        if (b instanceof DoublePlantBlock) {
            return s.m_61143_(DoublePlantBlock.f_52858_) == DoubleBlockHalf.LOWER;
        }
        return b instanceof TallGrassBlock || b instanceof FlowerBlock
                || b instanceof DeadBushBlock;
    }

    /**
     * Checks run in order and the first decisive one returns. Infection blocks and two specific
     * blocks are refused, and doors need only an exposed side. Every other block must pass the
     * three state checks, then a run of refusals by block, class, tag, value and registry name,
     * and finally the exposure test.
     */
    public static boolean isCandidate(LevelReader level, BlockPos pos, BlockState state) {
        init();
        Block b = state.m_60734_();
        if (infectionBlocks.contains(b)) return false;
        if (b == Blocks.f_50166_ || b == Blocks.f_50376_) return false;

        // Doors bypass all later filters.
        if (b instanceof DoorBlock) return hasAirContact(level, pos);

        // Only plain, dry, solid blocks are considered beyond this point
        if (!state.m_60795_() && state.m_60819_().m_76178_() && state.m_280555_()) {
            if (b == Blocks.f_152499_) return false;
            if (b == Blocks.f_50093_) return false;

            // These two blocks are accepted on exposure alone, before the job-site, container and
            // tag filters.
            if (b == Blocks.f_50091_ || b == Blocks.f_50094_) return hasAirContact(level, pos);

            if (jobSites.contains(b)) return false;

            if (b instanceof ChestBlock || b instanceof EnderChestBlock) return false;
            if (b instanceof BedBlock) return false;
            if (b == Blocks.f_50078_ || b == Blocks.f_244299_) return false;

            if (state.m_204336_(BlockTags.f_13089_)) return false;
            if (state.m_204336_(Tags.Blocks.GLASS) || state.m_204336_(Tags.Blocks.GLASS_PANES)) return false;
            if (state.m_204336_(BlockTags.f_13091_)) return false;
            if (b instanceof CampfireBlock) return false;

            if (b == Blocks.f_50335_ || b instanceof CropBlock || b instanceof StemBlock || state.m_204336_(BlockTags.f_13073_)) return false;

            if (state.m_204336_(BlockTags.f_13090_)) return false;
            if (state.m_204336_(Tags.Blocks.ORES) || state.m_204336_(Tags.Blocks.STORAGE_BLOCKS)) return false;

            // Any positive m_60791_ value refuses the block.
            if (state.m_60791_() > 0) return false;

            // A block whose m_7325_ value is 1200 or more is refused.
            if (b.m_7325_() >= 1200f) return false;

            // Anything in this mod's namespace is refused, as is any path containing
            // "cobblestone", "brick" or "quartz". For example, "stone_bricks" is refused here even
            // though baseFor would map it to stone.
            ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(b);
            if (blockId != null) {
                if (blockId.m_135827_().equals("thevillagefightsback")) return false;
                String path = blockId.m_135815_();
                if (path.contains("cobblestone") || path.contains("brick")) return false;
                if (path.contains("quartz")) return false;
            }

            // Having passed every filter, the block still needs one exposed neighbour.
            return hasAirContact(level, pos);
        }
        // Apart from doors, a block failing the three state checks is never a candidate.
        return false;
    }

    /**
     * Checks all six neighbours and returns true on the first one isAirContact accepts.
     */
    private static boolean hasAirContact(LevelReader level, BlockPos pos) {
        for (Direction d : Direction.values()) {
            if (isAirContact(level.m_8055_(pos.m_121945_(d)))) return true;
        }
        return false;
    }

    /**
     * Doors other than one specific block, and other than infection doors such as FERTILE_DOOR.
     */
    public static boolean isWoodenDoor(BlockState s) {
        init();
        Block b = s.m_60734_();
        return b instanceof DoorBlock && b != Blocks.f_50166_ && !infectionBlocks.contains(b);
    }

    /**
     * A neighbour counts as exposure if it passes either of the first two state checks, is one
     * specific block, is any CarpetBlock, or is fertile grass.
     */
    private static boolean isAirContact(BlockState ns) {
        return ns.m_60795_()
            || !ns.m_60819_().m_76178_()
            || ns.m_60713_(Blocks.f_50125_)
            || ns.m_60734_() instanceof CarpetBlock
            || ns.m_60713_(ModBlocks.FERTILE_GRASS.get()); // it converts the soil it covers
    }

    /**
     * Resolution runs in order: the exact map, then the first BASES name contained in the registry
     * path, then the nearest hardness. The result is always a BASES name.
     */
    public static String baseFor(BlockState s) {
        init();
        Block b = s.m_60734_();
        String ex = exact.get(b);
        if (ex != null) return ex;

        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(b);
        // With no registry key the substring step matches no base, so such blocks go straight to
        // the hardness fallback.
        String path = (id != null) ? id.m_135815_() : "";
        for (String base : BASES) {
            if (path.contains(base)) return base;
        }

        // Fall back to the base whose hardness is closest to this block's
        float h = b.m_155943_();
        // Starts at stone and is replaced only by a strictly smaller delta. For example, h = 2.2
        // gives delta 0.2 for log and at least 0.7 for every other base, so log is returned. Equal
        // deltas, as stone and blackstone both sit at 1.5, are settled by HashMap iteration order.
        String best = "stone";
        float bestDelta = Float.MAX_VALUE;
        for (Map.Entry<String, Float> e : BASE_HARDNESS.entrySet()) {
            float delta = Math.abs(e.getValue() - h);
            if (delta < bestDelta) { bestDelta = delta; best = e.getKey(); }
        }
        return best;
    }

    /**
     * Returns the replacement for source, or null when no target block is registered; richVariant
     * picks between the rich and fertile maps. Shaped blocks always get the fertile shaped block,
     * whatever richVariant says.
     */
    public static BlockState convertedState(BlockState source, boolean richVariant) {
        init();
        BlockState shaped = shapedConversion(source);
        if (shaped != null) return shaped;

        String base = baseFor(source);
        Block target = richVariant ? richByBase.get(base) : fertileByBase.get(base);
        // An unregistered variant falls back to the stone variant of the same kind.
        if (target == null) target = richVariant ? richByBase.get("stone") : fertileByBase.get("stone");
        if (target == null) return null;

        BlockState out = target.m_49966_();
        // Pillar targets keep the source's axis when both states carry it, so a sideways source
        // stays sideways.
        if (target instanceof RotatedPillarBlock
                && source.m_61138_(BlockStateProperties.f_61365_)
                && out.m_61138_(BlockStateProperties.f_61365_)) {
            out = out.m_61124_(BlockStateProperties.f_61365_, source.m_61143_(BlockStateProperties.f_61365_));
        }
        return out;
    }

    /**
     * Returns null for blocks outside the four shape families, letting convertedState fall through
     * to the base lookup. Otherwise the target's default state receives each listed property that
     * the source also has.
     */
    private static BlockState shapedConversion(BlockState source) {
        Block b = source.m_60734_();
        Block target;
        Property<?>[] props;

        if (b instanceof StairBlock) {
            target = ModBlocks.FERTILE_STAIRS.get();
            props = new Property<?>[]{BlockStateProperties.f_61374_, BlockStateProperties.f_61402_,
                    BlockStateProperties.f_61398_, BlockStateProperties.f_61362_};
        } else if (b instanceof SlabBlock) {
            target = ModBlocks.FERTILE_SLAB.get();
            props = new Property<?>[]{BlockStateProperties.f_61397_, BlockStateProperties.f_61362_};
        } else if (b instanceof FenceBlock) {
            target = ModBlocks.FERTILE_FENCE.get();
            props = new Property<?>[]{BlockStateProperties.f_61368_, BlockStateProperties.f_61369_,
                    BlockStateProperties.f_61370_, BlockStateProperties.f_61371_, BlockStateProperties.f_61362_};
        } else if (b == Blocks.f_50183_) {
            target = ModBlocks.FERTILE_IRON_BARS.get();
            props = new Property<?>[]{BlockStateProperties.f_61368_, BlockStateProperties.f_61369_,
                    BlockStateProperties.f_61370_, BlockStateProperties.f_61371_, BlockStateProperties.f_61362_};
        } else {
            return null;
        }
        if (target == null) return null;

        BlockState out = target.m_49966_();
        for (Property<?> p : props) out = copyProp(source, out, p);
        return out;
    }

    /**
     * Generic on T so the value read from src has the type m_61124_ needs. A property missing on
     * either side leaves out unchanged.
     */
    private static <T extends Comparable<T>> BlockState copyProp(BlockState src, BlockState out, Property<T> p) {
        if (src.m_61138_(p) && out.m_61138_(p)) {
            return out.m_61124_(p, src.m_61143_(p));
        }
        return out;
    }

    /**
     * Null when fertile_sand is not registered.
     */
    public static Block fertileSand() {
        init();
        return fertileByBase.get("sand");
    }

    /**
     * Null when the chosen sculk variant is not registered.
     */
    public static Block sculk(boolean rich) {
        init();
        return (rich ? richByBase : fertileByBase).get("sculk");
    }

    /**
     * The same seven blocks that init maps to the dirt base.
     */
    public static boolean isPathGround(BlockState s) {
        init();
        Block b = s.m_60734_();
        return b == Blocks.f_50493_ || b == Blocks.f_50440_ || b == Blocks.f_50546_
                || b == Blocks.f_50599_ || b == Blocks.f_50195_
                || b == Blocks.f_152549_ || b == Blocks.f_220864_;
    }
}
