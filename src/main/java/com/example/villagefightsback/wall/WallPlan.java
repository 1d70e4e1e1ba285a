package com.example.villagefightsback.wall;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The shared plan for one village's wall: the brain node it belongs to, its blocks grouped
 * by column, and the same blocks as one list sorted by course.
 */
public final class WallPlan
{
    /** Number of courses, numbered from 0 (ground) upwards. */
    public static final int COURSES = 4;
    
    private static final double JOIN_MARGIN = 48.0;

    private final GlobalPos brainNode; // dimension + the brain sign block
    private final List<WallBlock> blocks; // sorted course-major
    private final int[] courseStart; // size COURSES+1; blocks of course c are [start[c], start[c+1])
    // Squared admission radius: the farthest wall block from the brain node plus a margin,
    // computed once at construction.
    private final double joinRadiusSqr;
    /** Index of the first column of each run of columns that contain gate blocks. */
    private final int[] doorColumns;
    /** Temporary scaffold positions. */
    private final List<BlockPos> scaffoldTemp = new ArrayList<>();
    private final List<List<WallBlock>> columns;
    private boolean complete;
    
    private long startTick;
    /** Lowest course not yet known to be complete; not saved. */
    private transient int cursorCourse;
    /** Base x/z of each column, cached for {@link #contains} tests. */
    private transient int[] polyX, polyZ;
    
    public WallPlan(GlobalPos brainNode, List<List<WallBlock>> columns)
    {
        this.brainNode = brainNode;
        this.columns = columns;
        List<WallBlock> all = new ArrayList<>();
        for (List<WallBlock> col : columns)
        {
            all.addAll(col);
        }
        all.sort(Comparator.comparingInt(WallBlock::course)
            .thenComparingInt(b -> b.pos().m_123341_())
            .thenComparingInt(b -> b.pos().m_123343_())
            .thenComparingInt(b -> b.type().ordinal()));
        this.blocks = all;
        this.courseStart = computeCourseStarts(all);
        double maxR2 = 0;
        for (WallBlock b : all)
        {
            maxR2 = Math.max(maxR2, brainNode.m_122646_().m_123331_(b.pos()));
        }
        double r = Math.sqrt(maxR2) + JOIN_MARGIN;
        this.joinRadiusSqr = r * r;
        this.doorColumns = computeDoorColumns(columns);
    }
    
    private static boolean isGate(WallBlock.BlockType t)
    {
        return t == WallBlock.BlockType.FAKE_COBBLE || t == WallBlock.BlockType.FAKE_OBSIDIAN;
    }
    
    /**
     * Records the index of the first column of every run of consecutive columns that
     * contain at least one gate block.
     */
    private static int[] computeDoorColumns(List<List<WallBlock>> columns)
    {
        List<Integer> doors = new ArrayList<>();
        boolean prevDoor = false;
        for (int i = 0; i < columns.size(); i++)
        {
            boolean isDoor = false;
            for (WallBlock b : columns.get(i))
            {
                if (isGate(b.type()))
                {
                    isDoor = true;
                    break;
                }
            }
            if (isDoor && !prevDoor)
            {
                doors.add(i);
            }
            prevDoor = isDoor;
        }
        return doors.stream().mapToInt(Integer::intValue).toArray();
    }
    
    /**
     * The squared admission radius around the brain node, computed once at construction.
     */
    public double joinRadiusSqr()
    {
        return joinRadiusSqr;
    }
    
    /**
     * Column indices where door runs begin.
     */
    public int[] doorColumns()
    {
        return doorColumns;
    }
    
    public BlockPos doorBasePos(int doorIndex)
    {
        if (doorColumns.length == 0)
        {
            return null;
        }
        List<WallBlock> col = columns.get(doorColumns[Math.floorMod(doorIndex, doorColumns.length)]);
        return col.isEmpty() ? null : col.get(0).pos();
    }
    
    /** Start index of each course in the course-sorted block list; the last entry is the list size. */
    private static int[] computeCourseStarts(List<WallBlock> blocks)
    {
        int[] starts = new int[COURSES + 1];
        int idx = 0;
        for (int c = 0; c <= COURSES; c++)
        {
            while (idx < blocks.size() && blocks.get(idx).course() < c)
            {
                idx++;
            }
            starts[c] = idx;
        }
        starts[COURSES] = blocks.size();
        return starts;
    }
    
    public GlobalPos brainNode()
    {
        return brainNode;
    }
    
    public List<WallBlock> blocks()
    {
        return blocks;
    }
    
    /**
     * Temporary scaffold positions registered for this plan.
     */
    public List<BlockPos> scaffoldTemp()
    {
        return scaffoldTemp;
    }
    
    public boolean isComplete()
    {
        return complete;
    }
    
    public void markComplete()
    {
        complete = true;
    }
    
    public double distSqrTo(BlockPos p)
    {
        return brainNode.m_122646_().m_123331_(p);
    }
    
    /**
     * Point-in-polygon test (x/z only) against the polygon formed by the base block of
     * each column.
     */
    public boolean contains(BlockPos p)
    {
        if (polyX == null)
        {
            int n = columns.size();
            int[] xs = new int[n];
            int[] zs = new int[n];
            for (int i = 0; i < n; i++)
            {
                BlockPos c = columns.get(i).get(0).pos();
                xs[i] = c.m_123341_();
                zs[i] = c.m_123343_();
            }
            polyX = xs;
            polyZ = zs;
        }
        int n = polyX.length;
        if (n < 3)
        {
            return false;
        }
        int x = p.m_123341_();
        int z = p.m_123343_();
        boolean in = false;
        for (int i = 0, j = n - 1; i < n; j = i++)
        {
            if (((polyZ[i] > z) != (polyZ[j] > z))
                && (x < (double) (polyX[j] - polyX[i]) * (z - polyZ[i])
                    / (polyZ[j] - polyZ[i]) + polyX[i]))
            {
                in = !in;
            }
        }
        return in;
    }
    
    public boolean isBuilt(Level level, WallBlock wb)
    {
        return wb.matches(level.m_8055_(wb.pos()));
    }
    
    /**
     * A wall position counts as done when it holds the planned block, or an unreplaceable
     * block that is unbreakable or very hard.
     */
    public boolean satisfied(Level level, WallBlock wb)
    {
        BlockState world = level.m_8055_(wb.pos());
        if (wb.matches(world))
        {
            return true;
        }
        // A hard occupying block at a wall position counts as done, even if it is not the
        // planned block. Replaceable blocks do not.
        if (world.m_247087_())
        {
            return false;
        }
        float hardness = world.m_60800_(level, wb.pos());
        return hardness < 0f || hardness >= 25f;
    }
    
    /**
     * Returns the lowest incomplete course in this plan, advancing the cached cursor.
     */
    public int lowestIncompleteCourse(Level level)
    {
        while (cursorCourse < COURSES)
        {
            boolean allDone = true;
            for (int i = courseStart[cursorCourse]; i < courseStart[cursorCourse + 1]; i++)
            {
                if (!satisfied(level, blocks.get(i)))
                {
                    allDone = false;
                    break;
                }
            }
            if (allDone)
            {
                cursorCourse++;
            }
            else
            {
                break;
            }
        }
        return cursorCourse;
    }
    
    /**
     * The get-job pick: nearest unbuilt, unreserved block in the lowest incomplete course.
     * {@code reserved} tells which positions are already taken.
     */
    public WallBlock nextUnbuiltFor(Level level, BlockPos near, Predicate<BlockPos> reserved)
    {
        int c = lowestIncompleteCourse(level);
        if (c >= COURSES)
        {
            return null;
        }
        WallBlock best = null;
        double bestD = Double.MAX_VALUE;
        for (int i = courseStart[c]; i < courseStart[c + 1]; i++)
        {
            WallBlock wb = blocks.get(i);
            if (satisfied(level, wb) || reserved.test(wb.pos()))
            {
                continue;
            }
            double d = wb.pos().m_123331_(near);
            if (d < bestD)
            {
                bestD = d;
                best = wb;
            }
        }
        return best;
    }
    
    /**
     * Tick at which building of this wall started.
     */
    public long startTick()
    {
        return startTick;
    }
    
    public void setStartTick(long t)
    {
        this.startTick = t;
    }
    
    public int columnCount()
    {
        return columns.size();
    }
    
    /**
     * The first buildable block walking the columns from {@code startCol} up to (not
     * including) {@code endCol}, wrapping around the ring: not skipped by {@code skip},
     * not yet satisfied, and supported. Equal start and end mean the full ring.
     */
    public WallBlock nextInSection(Level level, int startCol, int endCol, Predicate<BlockPos> skip)
    {
        int n = columns.size();
        if (n == 0)
        {
            return null;
        }
        int start = Math.floorMod(startCol, n);
        int count = Math.floorMod(endCol - startCol, n);
        if (count == 0)
        {
            count = n; // full ring
        }
        for (int k = 0; k < count; k++)
        {
            int col = (start + k) % n;
            for (WallBlock wb : columns.get(col))
            {
                if (skip.test(wb.pos()))
                {
                    continue;
                }
                if (!satisfied(level, wb) && hasSupport(level, wb))
                {
                    return wb;
                }
            }
        }
        return null;
    }
    
    /**
     * The first buildable block anywhere in the wall, starting at {@code fromColumn};
     * the same scan as {@link #nextInSection} over the whole ring.
     */
    public WallBlock nextAnyUnbuilt(Level level, int fromColumn, Predicate<BlockPos> skip)
    {
        return nextInSection(level, fromColumn, fromColumn, skip);
    }
    
    /**
     * Places up to {@code max} missing blocks directly, course by course from the lowest
     * incomplete one, skipping unloaded positions.
     * 
     * @return  blocks placed
     */
    public int raiseDirectly(ServerLevel level, int max)
    {
        int placed = 0;
        for (int c = lowestIncompleteCourse(level); c < COURSES && placed < max; c++)
        {
            for (int i = courseStart[c]; i < courseStart[c + 1] && placed < max; i++)
            {
                WallBlock wb = blocks.get(i);
                BlockPos pos = wb.pos();
                if (!level.m_46749_(pos) || satisfied(level, wb))
                {
                    continue;
                }
                // A standing torch needs a non-replaceable block below it.
                if (wb.type() == WallBlock.BlockType.STANDING_TORCH && level.m_8055_(pos.m_7495_()).m_247087_())
                {
                    continue;
                }
                if (!level.m_8055_(pos).m_247087_())
                {
                    level.m_46961_(pos, false);
                }
                level.m_7731_(pos, Block.m_49931_(wb.toState(), level, pos), 3);
                placed++;
            }
        }
        return placed;
    }
    
    // global sequential cursor for the direct-raise safety net
    private int raiseCursor = 0;
    
    // cached pos→course map for reopenAt, rebuilt lazily from blocks
    private transient Map<Long, Integer> posCourse;
    
    /**
     * Places up to {@code max} missing blocks directly, scanning the block list from a
     * cursor that persists between calls and wraps around.
     * 
     * @return  blocks placed this call
     */
    public int raiseDirectlyStep(ServerLevel level, int max)
    {
        final int n = blocks.size();
        if (n == 0)
        {
            return 0;
        }
        int placed = 0;
        int scanned = 0;
        while (placed < max && scanned < n)
        {
            if (raiseCursor >= n)
            {
                raiseCursor = 0;
            }
            WallBlock wb = blocks.get(raiseCursor++);
            scanned++;
            BlockPos pos = wb.pos();
            if (!level.m_46749_(pos) || satisfied(level, wb))
            {
                continue;
            }
            // A standing torch needs a non-replaceable block below it.
            if (wb.type() == WallBlock.BlockType.STANDING_TORCH && level.m_8055_(pos.m_7495_()).m_247087_())
            {
                continue;
            }
            if (!level.m_8055_(pos).m_247087_())
            {
                level.m_46961_(pos, false);
            }
            level.m_7731_(pos, Block.m_49931_(wb.toState(), level, pos), 3);
            placed++;
        }
        return placed;
    }
    
    // Supports are checked live against the world.
    private boolean hasSupport(Level level, WallBlock wb)
    {
        // Ground-course blocks are always placeable.
        if (wb.course() == 0)
        {
            return true;
        }
        // Ladders and torches do not need a block below them.
        if (wb.type() == WallBlock.BlockType.LADDER || wb.type() == WallBlock.BlockType.TORCH)
        {
            return true;
        }
        // Any other block needs a non-replaceable block below it.
        return !level.m_8055_(wb.pos().m_7495_()).m_247087_();
    }
    
    /**
     * Centres of the clusters of course-0 gate blocks; a gate block joins the first cluster
     * whose first block is within distance 3.
     */
    public List<BlockPos> gates()
    {
        List<List<BlockPos>> clusters = new ArrayList<>();
        for (WallBlock wb : blocks)
        {
            if (!isGate(wb.type()) || wb.course() != 0)
            {
                continue;
            }
            BlockPos p = wb.pos();
            List<BlockPos> c = null;
            for (List<BlockPos> cl : clusters)
            {
                if (cl.get(0).m_123331_(p) <= 9)
                {
                    c = cl;
                    break;
                }
            }
            if (c == null)
            {
                c = new ArrayList<>();
                clusters.add(c);
            }
            c.add(p);
        }
        List<BlockPos> centres = new ArrayList<>();
        for (List<BlockPos> cl : clusters)
        {
            long sx = 0, sy = 0, sz = 0;
            for (BlockPos p : cl)
            {
                sx += p.m_123341_();
                sy += p.m_123342_();
                sz += p.m_123343_();
            }
            centres.add(new BlockPos((int) (sx / cl.size()), (int) (sy / cl.size()), (int) (sz / cl.size())));
        }
        return centres;
    }
    
    /**
     * Lower the get-job cursor so the sweep re-reaches this block and mark the plan
     * incomplete. Returns whether it is a wall block at all.
     */
    public boolean reopenAt(BlockPos pos)
    {
        if (posCourse == null)
        {
            posCourse = new java.util.HashMap<>(blocks.size() * 2);
            for (WallBlock wb : blocks)
            {
                posCourse.put(wb.pos().m_121878_(), wb.course());
            }
        }
        Integer c = posCourse.get(pos.m_121878_());
        if (c == null)
        {
            return false;
        }
        this.complete = false; // the plan changed: the idle gate must re-scan
        if (c < cursorCourse)
        {
            cursorCourse = c;
        }
        return true;
    }
    
    /** The wall block at this position, or null. Lazily indexed. */
    public WallBlock blockAt(BlockPos pos)
    {
        if (posBlock == null)
        {
            posBlock = new java.util.HashMap<>(blocks.size() * 2);
            for (WallBlock wb : blocks)
            {
                posBlock.put(wb.pos().m_121878_(), wb);
            }
        }
        return posBlock.get(pos.m_121878_());
    }
    
    /** Lazy pos→block cache. */
    private transient Map<Long, WallBlock> posBlock;
    
    /** Cursor of the damage scan, wrapping around the block list. */
    private transient int scanIndex;
    
    /**
     * Damage patrol for a complete plan: re-inspects up to {@code window} blocks from a
     * cursor that persists between calls. Any unsatisfied loaded block marks the plan
     * incomplete and lowers the course cursor. Returns true when any damage was found.
     */
    public boolean scanForDamage(ServerLevel level, int window)
    {
        if (!complete || blocks.isEmpty())
        {
            return false;
        }
        boolean damaged = false;
        int n = Math.min(window, blocks.size());
        for (int i = 0; i < n; i++)
        {
            if (scanIndex >= blocks.size())
            {
                scanIndex = 0;
            }
            WallBlock wb = blocks.get(scanIndex++);
            // Only loaded positions are inspected.
            if (!level.m_46749_(wb.pos()) || satisfied(level, wb))
            {
                continue;
            }
            complete = false;
            if (wb.course() < cursorCourse)
            {
                cursorCourse = wb.course(); // reopen the lowest missing course for job picks
            }
            damaged = true;
        }
        return damaged;
    }
    
    /**
     * Marks the plan complete when every course is satisfied in the world. Returns true
     * only when this call changed it to complete.
     */
    public boolean recheckCompletion(ServerLevel level)
    {
        if (complete)
        {
            return false;
        }
        if (lowestIncompleteCourse(level) >= COURSES)
        {
            complete = true;
            return true;
        }
        return false;
    }
    
    /**
     * Register a temporary scaffold position.
     */
    public void addScaffold(BlockPos pos)
    {
        scaffoldTemp.add(pos.m_7949_());
    }
    
    public CompoundTag save()
    {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("gm_dim", brainNode.m_122640_().m_135782_().toString());
        tag.m_128356_("gm_pos", brainNode.m_122646_().m_121878_());
        tag.m_128379_("complete", this.complete);
        tag.m_128356_("startTick", this.startTick);
        ListTag list = new ListTag();
        for (int ci = 0; ci < columns.size(); ci++)
        {
            for (WallBlock wb : columns.get(ci))
            {
                CompoundTag c = new CompoundTag();
                c.m_128356_("p", wb.pos().m_121878_());
                c.m_128344_("t", (byte) wb.type().ordinal());
                c.m_128344_("f", (byte) (wb.facing() == null ? -1 : wb.facing().m_122411_()));
                c.m_128379_("h", wb.topHalf());
                c.m_128344_("c", (byte) wb.course());
                c.m_128405_("ci", ci); // column index, used to regroup columns on load
                list.add(c);
            }
        }
        tag.m_128365_("blocks", list);
        long[] scaf = new long[scaffoldTemp.size()];
        for (int i = 0; i < scaf.length; i++)
        {
            scaf[i] = scaffoldTemp.get(i).m_121878_();
        }
        tag.m_128388_("scaffold", scaf);
        return tag;
    }
    
    public static WallPlan load(CompoundTag tag)
    {
        ResourceKey<Level> dim = ResourceKey.m_135785_(
            net.minecraft.core.registries.Registries.f_256858_, new ResourceLocation(tag.m_128461_("gm_dim")));
        GlobalPos gm = GlobalPos.m_122643_(dim, BlockPos.m_122022_(tag.m_128454_("gm_pos")));
        java.util.TreeMap<Integer, List<WallBlock>> byColumn = new java.util.TreeMap<>();
        ListTag list = tag.m_128437_("blocks", 10);
        for (int i = 0; i < list.size(); i++)
        {
            CompoundTag c = list.m_128728_(i);
            byte f = c.m_128445_("f");
            Direction facing = f < 0 ? null : Direction.m_122376_(f);
            WallBlock wb = new WallBlock(BlockPos.m_122022_(c.m_128454_("p")),
                WallBlock.BlockType.values()[c.m_128445_("t")], facing, c.m_128471_("h"), c.m_128445_("c"));
            byColumn.computeIfAbsent(c.m_128451_("ci"), k -> new ArrayList<>()).add(wb);
        }
        WallPlan plan = new WallPlan(gm, new ArrayList<>(byColumn.values()));
        plan.complete = tag.m_128471_("complete");
        plan.startTick = tag.m_128454_("startTick");
        for (long l : tag.m_128467_("scaffold"))
        {
            plan.scaffoldTemp.add(BlockPos.m_122022_(l));
        }
        return plan;
    }
}
