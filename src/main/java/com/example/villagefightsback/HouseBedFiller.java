package com.example.villagefightsback;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;

/**
 * Scans the area around a placed house for small roofed rooms and puts beds into those that
 * have none yet.
 *
 * <p>Heuristic: flood-fill the roofed floor cells; treat a pocket as a room if its size and
 * footprint look like a small house and enough building blocks surround it. Place up to
 * {@value #BEDS_PER_ROOM} beds per room on free floor cells, away from doorways.
 * Caps the total so huge caves don't generate hundreds of beds.
 */
public final class HouseBedFiller {

    private HouseBedFiller() {}

    /** Search radius around the structure center, in blocks. */
    private static final int RADIUS = 32;
    /** Vertical scan band (Y extent: center.y ± BAND). */
    private static final int Y_BAND = 8;
    /** Roof: there must be a non-air block within this distance above a floor air cell. */
    private static final int ROOF_MAX = 6;
    /** Min/max flood-filled air cells to count as a room (outdoor caves are larger). */
    private static final int MIN_ROOM = 4;
    private static final int MAX_ROOM = 400;
    /** Bounding box (footprint) dimension limits — rejects long outdoor cave corridors. */
    private static final int MIN_DIM = 2;
    private static final int MAX_DIM = 16;
    /** Min fraction of the footprint rectangle that must be filled (outdoor rooms are sparse). */
    private static final double RECT_FILL = 0.70;
    /** Need at least this many building blocks next to a room to call it "enclosed". */
    private static final int MIN_WALL_BLOCKS = 4;
    /** Max beds placed per room. */
    private static final int BEDS_PER_ROOM = 2;
    /** Global cap so big caves don't generate absurd bed counts. */
    private static final int MAX_BEDS = 60;

    /** Fill {@code level} around {@code center} with beds. Returns the number placed. */
    public static int fill(ServerLevel level, BlockPos center) {
        Set<BlockPos> interior = new HashSet<>();
        scan(level, center, interior);

        int placed = 0;
        Set<BlockPos> visited = new HashSet<>();
        for (BlockPos start : interior) {
            if (placed >= MAX_BEDS) break;
            if (visited.contains(start)) continue;
            List<BlockPos> room = floodFill(start, interior, visited);
            if (room.size() < MIN_ROOM || room.size() > MAX_ROOM) continue;
            if (!isRectangularHouse(room)) continue;                         // not a small house box
            Set<BlockPos> roomSet = new HashSet<>(room);
            if (!wallsAreBuilt(level, room, roomSet)) continue;              // no building blocks yet
            if (roomHasBed(level, room)) continue;                           // already furnished
            if (HouseBuildManager.hasPendingNear(level, start, MAX_DIM)) continue; // its own beds go in last
            Set<BlockPos> blocked = doorwayCells(level, room, roomSet);      // don't block doors
            placed += placeBeds(level, room, roomSet, blocked);
        }
        return placed;
    }

    /** Collect every interior floor cell (see {@link #isInteriorFloor}) within the scan volume. */
    private static void scan(ServerLevel level, BlockPos center, Set<BlockPos> interior) {
        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
            for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                for (int dy = -Y_BAND; dy <= Y_BAND; dy++) {
                    BlockPos p = center.m_7918_(dx, dy, dz);
                    if (level.m_8055_(p).m_60795_() && isInteriorFloor(level, p)) {
                        interior.add(p.m_7949_());
                    }
                }
            }
        }
    }

    /** A walkable interior cell: air above it, solid floor below, and a roof overhead. */
    private static boolean isInteriorFloor(ServerLevel level, BlockPos p) {
        if (!level.m_8055_(p.m_7494_()).m_60795_()) return false;
        BlockPos below = p.m_7495_();
        if (!level.m_8055_(below).m_60783_(level, below, Direction.UP)) return false;
        // Require a roof within a few blocks, so open-air spots aren't mistaken for room interiors.
        for (int k = 2; k <= ROOF_MAX; k++) {
            if (!level.m_8055_(p.m_6630_(k)).m_60795_()) return true;
        }
        return false;
    }

    /** 6-connected flood fill over {@code interior}, collecting connected air cells. */
    private static List<BlockPos> floodFill(BlockPos start, Set<BlockPos> interior, Set<BlockPos> visited) {
        List<BlockPos> room = new ArrayList<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        queue.add(start);
        visited.add(start);
        while (!queue.isEmpty()) {
            BlockPos p = queue.poll();
            room.add(p);
            for (Direction d : Direction.values()) {
                BlockPos n = p.m_121945_(d);
                if (interior.contains(n) && visited.add(n)) queue.add(n);
            }
        }
        return room;
    }

    /**
     * Reject big outdoor areas: require the room's horizontal footprint to fit in a small
     * bounding box AND fill it mostly. A 4×4 house floor passes; a long cave/field corridor
     * (wide bounding box, sparse fill) does not.
     */
    private static boolean isRectangularHouse(List<BlockPos> room) {
        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE;
        int minZ = Integer.MAX_VALUE, maxZ = Integer.MIN_VALUE;
        java.util.Set<Long> footprint = new java.util.HashSet<>();
        for (BlockPos p : room) {
            minX = Math.min(minX, p.m_123341_()); maxX = Math.max(maxX, p.m_123341_());
            minZ = Math.min(minZ, p.m_123343_()); maxZ = Math.max(maxZ, p.m_123343_());
            footprint.add(((long) p.m_123341_() << 32) ^ (p.m_123343_() & 0xffffffffL));
        }
        int w = maxX - minX + 1, d = maxZ - minZ + 1;
        if (w < MIN_DIM || d < MIN_DIM || w > MAX_DIM || d > MAX_DIM) return false;
        return (double) footprint.size() / (w * d) >= RECT_FILL;
    }

    /** True if the cells adjacent to the room (just outside it) contain enough building blocks. */
    private static boolean wallsAreBuilt(ServerLevel level, List<BlockPos> room, Set<BlockPos> roomSet) {
        int built = 0;
        Set<BlockPos> seen = new HashSet<>();
        for (BlockPos c : room) {
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                BlockPos n = c.m_121945_(dir);
                if (roomSet.contains(n) || !seen.add(n)) continue;  // only count outside cells once
                if (isBuildingBlock(level.m_8055_(n))) {
                    built++;
                    if (built >= MIN_WALL_BLOCKS) return true;
                }
            }
        }
        return false;
    }

    private static boolean isBuildingBlock(BlockState state) {
        if (state.m_204336_(BlockTags.f_13106_) || state.m_204336_(BlockTags.f_13090_)) return true;
        return state.m_60713_(Blocks.f_50652_) || state.m_60713_(Blocks.f_50079_) || state.m_60713_(Blocks.f_50222_)
            || state.m_60713_(Blocks.f_50223_) || state.m_60713_(Blocks.f_50224_) || state.m_60713_(Blocks.f_50069_)
            || state.m_60713_(Blocks.f_50062_) || state.m_60713_(Blocks.f_50064_) || state.m_60713_(Blocks.f_50471_)
            || state.m_60713_(Blocks.f_50063_);
    }

    private static boolean roomHasBed(ServerLevel level, List<BlockPos> room) {
        for (BlockPos c : room) {
            if (level.m_8055_(c).m_60734_() instanceof BedBlock) return true;
            // room cells are air: a bed stands beside them
            for (Direction d : Direction.Plane.HORIZONTAL) {
                if (level.m_8055_(c.m_121945_(d)).m_60734_() instanceof BedBlock) return true;
            }
        }
        return false;
    }

    /**
     * Cells we must NOT use for a bed: cells in or next to a door or next to open air outside
     * the room, plus the cell on the opposite side of such a cell.
     */
    private static Set<BlockPos> doorwayCells(ServerLevel level, List<BlockPos> room, Set<BlockPos> roomSet) {
        Set<BlockPos> blocked = new HashSet<>();
        for (BlockPos c : room) {
            boolean doorway = level.m_8055_(c).m_60734_() instanceof DoorBlock
                || level.m_8055_(c.m_7494_()).m_60734_() instanceof DoorBlock;
            Direction openDir = null;
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                BlockState ns = level.m_8055_(c.m_121945_(dir));
                if (ns.m_60734_() instanceof DoorBlock
                    || (ns.m_60795_() && !roomSet.contains(c.m_121945_(dir)))) {
                    doorway = true;
                    openDir = dir;
                }
            }
            if (doorway) {
                blocked.add(c);
                if (openDir != null) blocked.add(c.m_121945_(openDir.m_122424_())); // cell leading inward
            }
        }
        return blocked;
    }

    /** Place up to {@value #BEDS_PER_ROOM} two-cell beds on plain interior floor. */
    private static int placeBeds(ServerLevel level, List<BlockPos> room, Set<BlockPos> roomSet, Set<BlockPos> blocked) {
        int placed = 0;
        Set<BlockPos> used = new HashSet<>();
        // Two passes: prefer beds whose head is against a wall, then any remaining free cell.
        for (int pass = 0; pass < 2 && placed < BEDS_PER_ROOM; pass++) {
            boolean preferWall = (pass == 0);
            for (BlockPos foot : room) {
                if (placed >= BEDS_PER_ROOM) break;
                if (blocked.contains(foot) || used.contains(foot)) continue;
                if (!level.m_8055_(foot).m_60795_()) continue;
                for (Direction dir : Direction.Plane.HORIZONTAL) {
                    BlockPos head = foot.m_121945_(dir);
                    if (!roomSet.contains(head) || blocked.contains(head) || used.contains(head)) continue;
                    if (!level.m_8055_(head).m_60795_()) continue;
                    if (preferWall && level.m_8055_(head.m_121945_(dir)).m_60795_()) continue; // not wall-tucked
                    BlockState bed = Blocks.f_50028_.m_49966_().m_61124_(HorizontalDirectionalBlock.f_54117_, dir);
                    level.m_7731_(foot, bed.m_61124_(BedBlock.f_49440_, BedPart.FOOT), 3);
                    level.m_7731_(head, bed.m_61124_(BedBlock.f_49440_, BedPart.HEAD), 3);
                    used.add(foot);
                    used.add(head);
                    placed++;
                    break;
                }
            }
        }
        return placed;
    }
}
