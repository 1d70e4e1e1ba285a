package com.example.villagefightsback;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Places one of the template houses.
 * <p>
 * The footprint is cleared to air first. The template's blocks are then
 * queued on {@link HouseBuildManager} bottom-up, with fragile blocks
 * (torches, rails, buttons…) deferred to the end of the build, where their
 * supports are in place.
 */
public final class HousePlacer {

    private HousePlacer() {}

    /** The local (template) direction the door faces before rotation. */
    private static final Direction LOCAL_DOOR = Direction.NORTH;

    /** Chests inside a freshly placed house get this loot table. */
    private static final ResourceLocation HOUSE_LOOT =
        new ResourceLocation("thevillagefightsback", "chests/basic_house");

    /** All template houses. */
    public static final ResourceLocation[] HOUSES = {
        new ResourceLocation("thevillagefightsback", "basic_house"),
        new ResourceLocation("thevillagefightsback", "basic_house2"),
        new ResourceLocation("thevillagefightsback", "basic_house3"),
        new ResourceLocation("thevillagefightsback", "basic_house4"),
        new ResourceLocation("thevillagefightsback", "basic_house5"),
        new ResourceLocation("thevillagefightsback", "basic_house6"),
        new ResourceLocation("thevillagefightsback", "basic_house7"),
        new ResourceLocation("thevillagefightsback", "basic_house8"),
    };

    private static final Set<String> DECORATIVE = Set.of(
        "minecraft:painting",
        "minecraft:item_frame",
        "minecraft:glow_item_frame",
        "minecraft:armor_stand",
        "minecraft:leash_knot"
    );

    /**
     * Build {@code houseId} over the footprint centered on {@code center}.
     *
     * @param level      server world
     * @param center     desired footprint center
     * @param doorFacing direction the door must point, e.g. {@link Direction#SOUTH}
     *                   so the door opens toward +Z
     * @param houseId    template structure to build
     * @return true if the template was found and the build was queued
     */
    public static boolean place(ServerLevel level, BlockPos center, Direction doorFacing, ResourceLocation houseId) {
        // Falls back to no rotation when no quarter turn maps the local north door onto
        // doorFacing, for example UP or DOWN.
        Rotation rotation = Rotation.NONE;
        for (Rotation r : Rotation.values()) {
            if (r.m_55954_(LOCAL_DOOR) == doorFacing) {
                rotation = r;
                break;
            }
        }
        return place(level, center, rotation, houseId, HOUSE_LOOT);
    }

    /**
     * Build {@code structureId} over the footprint centered on {@code center},
     * rotated by {@code rotation}, with the template's {@code y=0} layer as
     * its floor.
     */
    public static boolean place(ServerLevel level, BlockPos center, Rotation rotation,
                                ResourceLocation structureId, ResourceLocation loot) {
        return place(level, center, rotation, structureId, loot, 0);
    }

    /**
     * As {@link #place}, but with {@code floorLayer} as the template layer
     * that rests at the center's floor. A negative {@code floorLayer} is
     * detected from the template itself.
     */
    public static boolean place(ServerLevel level, BlockPos center, Rotation rotation,
                                ResourceLocation structureId, ResourceLocation loot, int floorLayer) {
        Optional<StructureTemplate> opt = level.m_215082_().m_230407_(structureId);
        if (opt.isEmpty()) {
            TheVillageFightsBack.LOGGER.warn("[The Village Fights Back] missing structure template {}", structureId);
            return false;
        }
        StructureTemplate template = opt.get();

        Vec3i size = template.m_163801_();
        int sx = size.m_123341_();
        int sy = size.m_123342_();
        int sz = size.m_123343_();
        // The footprint is centered on the requested position.
        int hx = sx / 2;
        int hz = sz / 2;

        // The pivot is the footprint center in template coordinates, so rotating turns the house
        // in place around the requested center.
        StructurePlaceSettings settings = new StructurePlaceSettings()
            .m_74379_(rotation)
            .m_74377_(Mirror.NONE)
            .m_74385_(new BlockPos(hx, 0, hz))
            .m_74402_(true);

        CompoundTag data = template.m_74618_(new CompoundTag());
        BlockState[] palette = readPalette(data);
        ListTag blocks = data.m_128437_("blocks", 10);

        // Only template layers with a palette index in range and the matching block count; with no
        // match the floor falls back to layer 0.
        if (floorLayer < 0) {
            // Autodetect: the highest template layer holding that block.
            int snow = 0;
            boolean found = false;
            for (int i = 0; i < blocks.size(); i++) {
                CompoundTag blockTag = blocks.m_128728_(i);
                int idx = blockTag.m_128451_("state");
                if (idx < 0 || idx >= palette.length) continue;
                if (!palette[idx].m_60713_(Blocks.f_152499_)) continue;
                int ly = blockTag.m_128437_("pos", 3).m_128763_(1);
                if (!found || ly > snow) { snow = ly; found = true; }
            }
            floorLayer = found ? snow : 0;
        }

        // Anchor: the template's floor layer sits one below the requested
        // center.
        int ox = center.m_123341_() - hx;
        // For center y=64 and floorLayer=2, oy=61, so template layer 2 lands at y=63.
        int oy = center.m_123342_() - 1 - floorLayer;
        int oz = center.m_123343_() - hz;
        BlockPos offset = new BlockPos(ox, oy, oz);

        // 1. Clear every cell in the footprint to air before anything is built.
        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
        {
            // The same settings and offset as the block pass, so the cleared cells match the
            // rotated footprint exactly. Clearing happens now, not through the queue, so queued
            // blocks never land among leftover terrain.
            BlockState air = Blocks.f_50016_.m_49966_();
            for (int dx = 0; dx < sx; dx++) {
                for (int dy = 0; dy < sy; dy++) {
                    for (int dz = 0; dz < sz; dz++) {
                        level.m_7731_(StructureTemplate.m_74563_(settings, mutablePos.m_122178_(dx, dy, dz)).m_121955_(offset),
                            air, HouseBuildManager.FLAGS);
                    }
                }
            }
        }

        List<HouseBuildManager.Placement> structure = new ArrayList<>();
        List<HouseBuildManager.Placement> deferred = new ArrayList<>();
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag blockTag = blocks.m_128728_(i);
            int idx = blockTag.m_128451_("state");
            // Entries whose palette index is out of range are dropped rather than failing the
            // whole build.
            if (idx < 0 || idx >= palette.length) continue;
            ListTag posTag = blockTag.m_128437_("pos", 3);
            BlockPos local = new BlockPos(posTag.m_128763_(0), posTag.m_128763_(1), posTag.m_128763_(2));
            // Block properties are turned with the structure so a block's facing matches its
            // rotated position.
            BlockState state = palette[idx].m_60715_(Mirror.NONE).m_60717_(rotation);
            // Air is skipped because the footprint is already cleared.
            if (state.m_60795_()) continue;
            // TNT blocks from the template are never placed.
            if (state.m_60734_() instanceof BlueTntBlock
                || state.m_60734_() instanceof GreenTntBlock) continue;
            // Stays null when the entry carries no block-entity data.
            CompoundTag nbt = blockTag.m_128441_("nbt") ? blockTag.m_128469_("nbt") : null;
            BlockPos world = StructureTemplate.m_74563_(settings, local).m_121955_(offset);

            boolean def = HouseBuildManager.isDeferred(state);
            (def ? deferred : structure).add(new HouseBuildManager.Placement(world, state, nbt, def));
        }
        // Bottom-up, so each block lands on one that already exists.
        Comparator<HouseBuildManager.Placement> byHeight =
            Comparator.comparingInt(p -> p.pos().m_123342_());
        // List.sort is stable, so blocks at equal height keep template order.
        structure.sort(byHeight);
        deferred.sort(byHeight);

        List<HouseBuildManager.Placement> order = new ArrayList<>(structure.size() + deferred.size());
        // All structural blocks come before any deferred one, so a torch on the top floor still
        // waits for the lowest wall.
        order.addAll(structure);
        order.addAll(deferred);

        // Decorative entities are only placed for unrotated builds.
        List<CompoundTag> entities = rotation == Rotation.NONE
            ? readDecorativeEntities(data, ox, oy, oz) : new ArrayList<>();

        HouseBuildManager.submit(level, order, loot, entities, center);
        return true;
    }

    private static List<CompoundTag> readDecorativeEntities(CompoundTag data, int ox, int oy, int oz) {
        List<CompoundTag> out = new ArrayList<>();
        if (!data.m_128441_("entities")) return out;
        ListTag entities = data.m_128437_("entities", 10);
        for (int i = 0; i < entities.size(); i++) {
            CompoundTag entry = entities.m_128728_(i);
            CompoundTag enbt = entry.m_128469_("nbt");
            // Only ids in DECORATIVE pass; any other template entity is ignored.
            if (!DECORATIVE.contains(enbt.m_128461_("id"))) continue;
            CompoundTag nbt = enbt.m_6426_();
            nbt.m_128473_("UUID"); // template UUIDs would collide across houses
            ListTag posList = entry.m_128437_("pos", 6);
            ListTag worldPos = new ListTag();
            // World position is template position plus the origin offset, e.g. x=2.5 with ox=100
            // gives 102.5.
            worldPos.add(DoubleTag.m_128500_(posList.m_128772_(0) + ox));
            worldPos.add(DoubleTag.m_128500_(posList.m_128772_(1) + oy));
            worldPos.add(DoubleTag.m_128500_(posList.m_128772_(2) + oz));
            nbt.m_128365_("Pos", worldPos);
            // Entities that carry TileX get their block position shifted by the same offset as
            // Pos.
            if (nbt.m_128441_("TileX")) {
                ListTag bp = entry.m_128437_("blockPos", 3);
                nbt.m_128405_("TileX", bp.m_128763_(0) + ox);
                nbt.m_128405_("TileY", bp.m_128763_(1) + oy);
                nbt.m_128405_("TileZ", bp.m_128763_(2) + oz);
            }
            out.add(nbt);
        }
        return out;
    }

    private static BlockState[] readPalette(CompoundTag data) {
        HolderLookup.RegistryLookup<Block> lookup = BuiltInRegistries.f_256975_.m_255303_();
        // A template saved with several palettes is read from its first palette only.
        ListTag paletteTag = data.m_128441_("palette")
            ? data.m_128437_("palette", 10)
            : data.m_128437_("palettes", 9).m_128744_(0);
        BlockState[] palette = new BlockState[paletteTag.size()];
        for (int i = 0; i < paletteTag.size(); i++) {
            palette[i] = NbtUtils.m_247651_(lookup, paletteTag.m_128728_(i));
        }
        return palette;
    }

}
