package com.example.villagefightsback.wall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Plans a village wall. Derives the enclosed area from the bed positions, picks gate
 * columns, and expands every perimeter cell into absolute {@link WallBlock}s standing
 * on the terrain surface.
 */
public final class WallPlanner {
    private WallPlanner() {}

    /** Need at least 4 distinct bed columns to enclose something worth defending. */
    public static final int MIN_BEDS = 4;
    /** Radius of the disc around each bed so the wall always wraps the cluster. */
    private static final int CLEARANCE = 5;
    /** An air gap of at least this many blocks under a surface block marks an overhang;
     *  the ground below the gap is used instead. */
    private static final int FLOAT_GAP = 10;
    /** Grid area cap — refuse absurdly large villages. */
    private static final int MAX_GRID = 220 * 220;
    /** Perimeter column cap — a plan with more columns is rejected. */
    private static final int MAX_COLUMNS = 1000;
    /** Emitted-block cap — a plan with more blocks is rejected. */
    private static final int MAX_BLOCKS = 6500;
    /** Spacing between gates around the perimeter. */
    private static final int DOOR_SPACING = 30;
    private static final int MAX_DOORS = 12;

    /** Cobble wall. */
    public static WallPlan plan(ServerLevel level, GlobalPos brainNode, List<BlockPos> beds) {
        return plan(level, brainNode, beds, false);
    }

    /** @param obsidian true for a wall of obsidian blocks + obsidian stairs around the
     *         convex hull of the living area; false for the cobble wall that follows
     *         the area's outline. */
    public static WallPlan plan(ServerLevel level, GlobalPos brainNode, List<BlockPos> beds,
                                boolean obsidian) {
        List<int[]> pts = distinctXz(beds);
        if (pts.size() < MIN_BEDS) return null;

        double[] centroid = centroid(pts);

        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE;
        int minZ = Integer.MAX_VALUE, maxZ = Integer.MIN_VALUE;
        for (int[] p : pts) {
            minX = Math.min(minX, p[0]); maxX = Math.max(maxX, p[0]);
            minZ = Math.min(minZ, p[1]); maxZ = Math.max(maxZ, p[1]);
        }
        int pad = CLEARANCE + 2;
        int ox = minX - pad, oz = minZ - pad;
        int W = maxX + pad - ox + 1, H = maxZ + pad - oz + 1;
        if ((long) W * H > MAX_GRID) return null;

        // Interior = disc around every bed, unioned with a tube along the spanning
        // tree's edges, so the beds form one connected living area.
        boolean[] interior = new boolean[W * H];
        for (int[] p : pts) markDisc(interior, W, H, p[0] - ox, p[1] - oz);
        for (int[] e : spanningEdges(pts)) {
            int[] a = pts.get(e[0]), b = pts.get(e[1]);
            rasterizeTube(interior, W, H, a[0] - ox, a[1] - oz, b[0] - ox, b[1] - oz);
        }

        // Obsidian walls enclose the CONVEX HULL of the living area, collapsing every
        // inward notch.
        if (obsidian) convexify(interior, W, H);

        // Any interior cell touching the outside is a perimeter cell.
        List<Col> cells = new ArrayList<>();
        for (int gz = 0; gz < H; gz++) {
            for (int gx = 0; gx < W; gx++) {
                if (!interior[gz * W + gx]) continue;
                boolean wN = !cell(interior, W, H, gx, gz - 1);
                boolean wS = !cell(interior, W, H, gx, gz + 1);
                boolean wE = !cell(interior, W, H, gx + 1, gz);
                boolean wW = !cell(interior, W, H, gx - 1, gz);
                int cnt = (wN ? 1 : 0) + (wS ? 1 : 0) + (wE ? 1 : 0) + (wW ? 1 : 0);
                if (cnt == 0) continue; // fully enclosed interior cell — no wall
                Direction o = cnt >= 2 ? null
                        : wN ? Direction.NORTH : wS ? Direction.SOUTH : wE ? Direction.EAST : Direction.WEST;
                cells.add(new Col(ox + gx, oz + gz, o));
            }
        }

        if (cells.isEmpty() || cells.size() > MAX_COLUMNS) return null;
        // Walk the perimeter angularly around the centroid.
        cells.sort(Comparator.comparingDouble(c -> Math.atan2(c.z - centroid[1], c.x - centroid[0])));

        int doorCount = Math.max(1, Math.min(MAX_DOORS, Math.round(cells.size() / (float) DOOR_SPACING)));
        Set<Long> doors = pickDoors(cells, doorCount);

        List<List<WallBlock>> columns = new ArrayList<>();
        int total = 0;
        int minY = level.m_141937_();
        for (Col col : cells) {
            // Skip columns sitting in unloaded chunks.
            if (!level.m_7232_(col.x >> 4, col.z >> 4)) continue;
            int baseY = surfaceY(level, col.x, col.z, minY) + 1; // top of floor
            if (baseY <= minY + 1) continue; // no floor (hole to the void) — skip
            List<WallBlock> colBlocks = new ArrayList<>();
            expandColumn(col, baseY, colBlocks, doors.contains(pack(col.x, col.z)), obsidian);
            if (!colBlocks.isEmpty()) {
                columns.add(colBlocks);
                total += colBlocks.size();
            }
            // Stop mid-expansion rather than expand the rest of an oversized layout.
            if (total > MAX_BLOCKS) return null;
        }

        if (columns.isEmpty()) return null;
        return new WallPlan(brainNode, columns);
    }

    /**
     * Expands one perimeter cell into its wall blocks, starting at {@code baseY}.
     * Wall blocks carry their course (0..3) rather than an absolute Y. Corner cells get
     * a plain four-course pillar; gate cells get fake gate blocks with a torch on top;
     * regular cells get loopholes, ladders and torches on a fixed rhythm along the wall.
     */
    private static void expandColumn(Col col, int baseY, List<WallBlock> out,
                                     boolean isDoor, boolean obsidian) {
        if (col.outward == null) {
            // Corner cell (open on two or more sides): a plain four-course pillar.
            for (int c = 0; c <= 3; c++) {
                out.add(solid(col.x, baseY + c, col.z, c, obsidian));
            }
            return;
        }
        Direction o = col.outward;
        Direction in = o.m_122424_();

        if (isDoor) {
            // 3 fake gate blocks sealing the opening, a solid top course, and a
            // standing torch above it.
            out.add(fakeGate(col.x, baseY, col.z, 0, obsidian));
            out.add(fakeGate(col.x, baseY + 1, col.z, 1, obsidian));
            out.add(fakeGate(col.x, baseY + 2, col.z, 2, obsidian));
            out.add(solid(col.x, baseY + 3, col.z, 3, obsidian));
            out.add(new WallBlock(new BlockPos(col.x, baseY + 4, col.z),
                    WallBlock.BlockType.STANDING_TORCH, null, false, 3));
            return;
        }

        // Position along the wall decides the rhythm of loopholes, ladders and torches.
        int coord = (o == Direction.EAST || o == Direction.WEST) ? col.z : col.x;
        // Loophole: courses 1 and 2 are stairs instead of solid blocks.
        boolean loophole = Math.floorMod(coord, 5) == 2;
        // Ladder on the inner face, from the base up to the top course.
        boolean ladder = Math.floorMod(coord, 15) == 0;
        // Torch on the inner face at the top course; never on a ladder column.
        boolean torch = Math.floorMod(coord, 6) == 3 && !ladder;
        Direction stairFacing = o.m_122427_();

        out.add(solid(col.x, baseY, col.z, 0, obsidian));
        out.add(loophole
                ? stair(col.x, baseY + 1, col.z, 1, stairFacing, false, obsidian) // lower half
                : solid(col.x, baseY + 1, col.z, 1, obsidian));
        out.add(loophole
                ? stair(col.x, baseY + 2, col.z, 2, stairFacing, true, obsidian) // upper half
                : solid(col.x, baseY + 2, col.z, 2, obsidian));
        out.add(solid(col.x, baseY + 3, col.z, 3, obsidian));       // walk line

        // Four ladder rungs against the inward face, one per course.
        if (ladder) {
            BlockPos wall = new BlockPos(col.x, baseY, col.z);
            for (int c = 0; c <= 3; c++) {
                BlockPos lp = wall.m_121945_(in).m_6630_(c);
                out.add(new WallBlock(lp, WallBlock.BlockType.LADDER, in, false, c));
            }
        }

        // Torch against the inward face at the top course.
        if (torch) {
            BlockPos tp = new BlockPos(col.x, baseY + 3, col.z).m_121945_(in);
            out.add(new WallBlock(tp, WallBlock.BlockType.TORCH, in, false, 3));
        }
    }

    private static WallBlock solid(int x, int y, int z, int course, boolean obsidian) {
        return new WallBlock(new BlockPos(x, y, z),
                obsidian ? WallBlock.BlockType.OBSIDIAN : WallBlock.BlockType.COBBLE,
                null, false, course);
    }

    private static WallBlock fakeGate(int x, int y, int z, int course, boolean obsidian) {
        return new WallBlock(new BlockPos(x, y, z),
                obsidian ? WallBlock.BlockType.FAKE_OBSIDIAN : WallBlock.BlockType.FAKE_COBBLE,
                null, false, course);
    }

    private static WallBlock stair(int x, int y, int z, int course, Direction facing,
                                   boolean topHalf, boolean obsidian) {
        return new WallBlock(new BlockPos(x, y, z),
                obsidian ? WallBlock.BlockType.OBSIDIAN_STAIR : WallBlock.BlockType.STAIR,
                facing, topHalf, course);
    }

    /**
     * Terrain-following surface Y. Scans down from the {@code MOTION_BLOCKING_NO_LEAVES}
     * heightmap to the first surface block (trees are skipped). If at least
     * {@link #FLOAT_GAP} non-surface blocks lie below it and there is a surface further
     * down, that block is an overhang and the scan continues from the lower surface.
     */
    private static int surfaceY(LevelReader level, int x, int z, int minY) {
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1;
        while (y > minY) {
            if (!isSurface(level, x, y, z)) { y--; continue; }
            int yy = y - 1, gap = 0;
            while (yy > minY && !isSurface(level, x, yy, z)) { yy--; gap++; }
            if (gap >= FLOAT_GAP && yy > minY) { y = yy; continue; } // overhang → ground below
            return y;
        }
        return y;
    }

    /**
     * Valid wall ground: a solid block or any fluid, but never leaves, logs or this
     * mod's own logs and leaves.
     */
    private static boolean isSurface(LevelReader level, int x, int y, int z) {
        BlockState s = level.m_8055_(new BlockPos(x, y, z));
        if (s.m_204336_(BlockTags.f_13106_) || s.m_204336_(BlockTags.f_13035_)) return false; // leaves / logs
        if (isFertileFoliage(s)) return false; // our own logs / leaves — not ground
        if (s.m_280555_()) return true;              // solid block
        return !s.m_60819_().m_76178_();             // any fluid counts as surface
    }

    /** True only for this mod's logs and leaves — what the column walk must NOT
     *  treat as ground. */
    private static boolean isFertileFoliage(BlockState s) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(s.m_60734_());
        if (id == null || !id.m_135827_().equals("thevillagefightsback")) return false;
        String p = id.m_135815_();
        return p.endsWith("_log") || p.endsWith("_leaves");
    }

    /* ---------- shape machinery ---------- */

    private static List<int[]> distinctXz(List<BlockPos> beds) {
        List<int[]> pts = new ArrayList<>(beds.size());
        for (BlockPos b : beds) pts.add(new int[]{b.m_123341_(), b.m_123343_()});
        pts.sort(Comparator.<int[]>comparingInt(a -> a[0]).thenComparingInt(a -> a[1]));
        List<int[]> out = new ArrayList<>(pts.size());
        for (int[] p : pts) {
            if (out.isEmpty() || out.get(out.size() - 1)[0] != p[0] || out.get(out.size() - 1)[1] != p[1]) out.add(p);
        }
        return out;
    }

    private static double[] centroid(List<int[]> pts) {
        double cx = 0, cz = 0;
        for (int[] p : pts) { cx += p[0]; cz += p[1]; }
        return new double[]{cx / pts.size(), cz / pts.size()};
    }

    private static void markDisc(boolean[] grid, int W, int H, int cx, int cz) {
        for (int dz = -CLEARANCE; dz <= CLEARANCE; dz++) {
            int z = cz + dz;
            if (z < 0 || z >= H) continue;
            for (int dx = -CLEARANCE; dx <= CLEARANCE; dx++) {
                int x = cx + dx;
                if (x < 0 || x >= W) continue;
                if (dx * dx + dz * dz <= CLEARANCE * CLEARANCE) grid[z * W + x] = true;
            }
        }
    }

    private static void rasterizeTube(boolean[] grid, int W, int H, int x0, int z0, int x1, int z1) {
        int steps = Math.max(Math.abs(x1 - x0), Math.abs(z1 - z0));
        for (int i = 0; i <= steps; i++) {
            int x = steps == 0 ? x0 : Math.round(x0 + (x1 - x0) * (float) i / steps);
            int z = steps == 0 ? z0 : Math.round(z0 + (z1 - z0) * (float) i / steps);
            markDisc(grid, W, H, x, z);
        }
    }

    /** Fill the grid with its convex hull. Every original cell stays inside it, so the
     *  walled area still covers the living area. */
    private static void convexify(boolean[] grid, int W, int H) {
        List<int[]> pts = new ArrayList<>();
        for (int gz = 0; gz < H; gz++)
            for (int gx = 0; gx < W; gx++)
                if (grid[gz * W + gx]) pts.add(new int[]{gx, gz});
        if (pts.size() < 3) return;
        int[][] hull = convexHull(pts);
        if (hull.length < 3) return;
        for (int gz = 0; gz < H; gz++)
            for (int gx = 0; gx < W; gx++)
                grid[gz * W + gx] = inConvex(hull, gx, gz);
    }

    /** Andrew's monotone-chain convex hull, CCW; collinear boundary points dropped. */
    private static int[][] convexHull(List<int[]> pts) {
        int n = pts.size();
        List<int[]> p = new ArrayList<>(pts);
        p.sort((a, b) -> a[0] != b[0] ? Integer.compare(a[0], b[0]) : Integer.compare(a[1], b[1]));
        int[][] h = new int[2 * n][];
        int k = 0;
        for (int i = 0; i < n; i++) {
            int[] v = p.get(i);
            while (k >= 2 && cross(h[k - 2], h[k - 1], v) <= 0) k--;
            h[k++] = v;
        }
        for (int i = n - 2, t = k + 1; i >= 0; i--) {
            int[] v = p.get(i);
            while (k >= t && cross(h[k - 2], h[k - 1], v) <= 0) k--;
            h[k++] = v;
        }
        return Arrays.copyOf(h, k - 1);
    }

    private static long cross(int[] o, int[] a, int[] b) {
        return (long) (a[0] - o[0]) * (b[1] - o[1]) - (long) (a[1] - o[1]) * (b[0] - o[0]);
    }

    private static boolean inConvex(int[][] hull, int x, int z) {
        int[] p = {x, z};
        int m = hull.length;
        for (int i = 0; i < m; i++) if (cross(hull[i], hull[(i + 1) % m], p) < 0) return false;
        return true;
    }

    /** Prim over the bed XZ points; returns the n-1 minimum-spanning-tree edges as
     *  index pairs. */
    private static List<int[]> spanningEdges(List<int[]> pts) {
        int n = pts.size();
        List<int[]> edges = new ArrayList<>();
        if (n < 2) return edges;
        boolean[] in = new boolean[n];
        long[] best = new long[n];
        int[] from = new int[n];
        Arrays.fill(best, Long.MAX_VALUE);
        in[0] = true;
        for (int j = 1; j < n; j++) { best[j] = distSq(pts.get(0), pts.get(j)); from[j] = 0; }
        for (int k = 1; k < n; k++) {
            int u = -1; long bd = Long.MAX_VALUE;
            for (int j = 0; j < n; j++) if (!in[j] && best[j] < bd) { bd = best[j]; u = j; }
            if (u < 0) break;
            in[u] = true;
            edges.add(new int[]{from[u], u});
            for (int j = 0; j < n; j++) if (!in[j]) {
                long d = distSq(pts.get(u), pts.get(j));
                if (d < best[j]) { best[j] = d; from[j] = u; }
            }
        }
        return edges;
    }

    private static long distSq(int[] a, int[] b) {
        long dx = a[0] - b[0], dz = a[1] - b[1];
        return dx * dx + dz * dz;
    }

    private static boolean cell(boolean[] grid, int W, int H, int gx, int gz) {
        if (gx < 0 || gx >= W || gz < 0 || gz >= H) return false;
        return grid[gz * W + gx];
    }

    /**
     * Gates evenly spaced by angular position (cells are angular-sorted). From each
     * target index the first non-corner cell that isn't already a gate is used.
     */
    private static Set<Long> pickDoors(List<Col> cells, int doorCount) {
        Set<Long> doors = new HashSet<>();
        int n = cells.size();
        if (n == 0 || doorCount <= 0) return doors;
        Map<Long, Col> byPos = new HashMap<>();
        for (Col c : cells) byPos.put(pack(c.x, c.z), c);
        for (int j = 0; j < doorCount; j++) {
            int target = (int) ((long) j * n / doorCount);
            for (int k = 0; k < n; k++) {
                Col c = cells.get((target + k) % n);
                if (c.outward == null || doors.contains(pack(c.x, c.z))) continue;
                markDoor(doors, byPos, c);
                break;
            }
        }
        return doors;
    }

    /** A gate cell + one same-direction neighbour = a 2-wide gate. */
    private static void markDoor(Set<Long> doors, Map<Long, Col> byPos, Col c) {
        if (c == null) return;
        doors.add(pack(c.x, c.z));
        int nx = c.x, nz = c.z;
        if (c.outward == Direction.NORTH || c.outward == Direction.SOUTH) nx += 1;
        else nz += 1;
        Col nb = byPos.get(pack(nx, nz));
        if (nb != null && nb.outward == c.outward) doors.add(pack(nx, nz));
    }

    private static long pack(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    private static final class Col {
        final int x, z;
        final Direction outward; // null = corner cell, open on two or more sides
        Col(int x, int z, Direction outward) { this.x = x; this.z = z; this.outward = outward; }
    }
}
