/*
 * Checks WallPlanner and WallPlan directly, without builders. Beds are given as offsets, plans are
 * built and the tests look at the course layout, gate counts, the inside test and the NBT round
 * trip. node() only moves the player so the chunks load, and returns a position; no node block is
 * placed. count() tallies one block type on one course.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.example.villagefightsback.wall.WallBlock;
import com.example.villagefightsback.wall.WallBlock.BlockType;
import com.example.villagefightsback.wall.WallPlan;
import com.example.villagefightsback.wall.WallPlanner;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import standin.Console;

/** Rules the wall jobs rest on: the planner's ring and gates and the saved plan. */
class WallRulesTest extends GameTest {

    /**
     * One tick after the teleport lets the chunks load; the returned position is at y=-60 in the
     * overworld.
     */
    static GlobalPos node(int x, int z) {
        new Console(game).run("/tp " + x + " -60 " + z + " 0 0");
        game.tick(1); // the chunks around the player load
        return GlobalPos.m_122643_(overworld().m_46472_(), new BlockPos(x, -60, z));
    }

    /**
     * Reads the offsets in pairs: beds(100,100,0,0,10,0) gives (100,-60,100) and (110,-60,100).
     */
    static List<BlockPos> beds(int x, int z, int... xz) {
        List<BlockPos> beds = new ArrayList<>();
        for (int i = 0; i < xz.length; i += 2) beds.add(new BlockPos(x + xz[i], -60, z + xz[i + 1]));
        return beds;
    }

    static long count(WallPlan plan, BlockType type, int course) {
        return plan.blocks().stream().filter(b -> b.type() == type && b.course() == course).count();
    }

    @Test
    void theRingHasFourCoursesAndTwoWideTorchLitGatesSpacedByItsLength() {
        GlobalPos square = node(105, 105);
        // An oak log column at x=95 from y=-60 to -58 with leaves on top stands on the ring.
        for (int y = -60; y <= -58; y++) new Console(game).run("/setblock 95 " + y + " 105 minecraft:oak_log");
        new Console(game).run("/setblock 95 -57 105 minecraft:oak_leaves"); // a tree on the ring: the wall stands under it
        // Beds at the corners of a 10-by-10 square from (100,100) to (110,110); the node is at
        // (105,105).
        WallPlan plan = WallPlanner.plan(overworld(), square, beds(100, 100, 0, 0, 10, 0, 0, 10, 10, 10));
        assertEquals(72, plan.columnCount());
        assertEquals(2, plan.gates().size());
        // Gate columns are counted by fake cobble on course 0, and the bound accepts 3 or 4.
        long gateColumns = count(plan, BlockType.FAKE_COBBLE, 0);
        assertTrue(gateColumns > 2 && gateColumns <= 4, "two gates of one or two columns");
        assertEquals(gateColumns, count(plan, BlockType.FAKE_COBBLE, 2));
        assertEquals(plan.columnCount(), count(plan, BlockType.COBBLE, 3), "every column, gates too, tops out in cobble");
        assertEquals(gateColumns, count(plan, BlockType.STANDING_TORCH, 3));
        for (WallBlock b : plan.blocks()) {
            if (b.type() != BlockType.LADDER && b.type() != BlockType.TORCH) {
                // Every block except ladders and wall torches sits at y = -60 + course; a standing
                // torch goes one higher, so one on course 3 stands at y=-56.
                assertEquals(-60 + b.course() + (b.type() == BlockType.STANDING_TORCH ? 1 : 0), b.pos().m_123342_(), b.toString());
            }
        }
        // three spanning edges: the ring is open to the east between the two eastern beds
        for (int x = 96; x <= 108; x++) assertTrue(plan.contains(new BlockPos(x, -60, 105)), "inside at x=" + x);
        // x=94 lies west of the ring at x=95, x=113 lies east of it, and z=117 lies south of it.
        assertFalse(plan.contains(new BlockPos(94, -60, 105)) || plan.contains(new BlockPos(113, -60, 105))
                || plan.contains(new BlockPos(105, -60, 117)));

        GlobalPos line = node(330, 300);
        // Six beds in one line along x, 15 apart, from 300 to 360.
        WallPlan long_ = WallPlanner.plan(overworld(), line, beds(300, 300, 0, 0, 15, 0, 30, 0, 45, 0, 60, 0));
        // Gates number columns/30 rounded: 100 columns gives round(3.33) = 3.
        assertEquals(Math.round(long_.columnCount() / 30f), long_.gates().size(), "a gate for every 30 columns");
        assertTrue(long_.gates().size() > 2);

        // The last pair repeats (100,110), leaving three distinct beds, and the planner returns
        // null.
        assertNull(WallPlanner.plan(overworld(), square, beds(100, 100, 0, 0, 10, 0, 0, 10, 0, 10)), "three bed columns");
    }

    @Test
    void theObsidianRingClosesOverTheNotchOfAnLShapedVillage() {
        GlobalPos gp = node(505, 505);
        // An L of five beds: three along x from 500 to 520 and two along z at x=500, which leaves
        // the notch at (509,509) in the open corner.
        List<BlockPos> l = beds(500, 500, 0, 0, 10, 0, 20, 0, 0, 10, 0, 20);
        BlockPos notch = new BlockPos(509, -60, 509);
        WallPlan inner = WallPlanner.plan(overworld(), gp, l);
        // The extra true asks the planner for the outer obsidian ring.
        WallPlan outer = WallPlanner.plan(overworld(), gp, l, true);
        BlockPos corner = new BlockPos(505, -60, 508);
        // (505,508) is a wall block in the inner plan but not in the outer one.
        assertTrue(inner.blockAt(corner) != null && outer.blockAt(corner) == null, "the cobble ring follows the inner corner");
        assertTrue(outer.contains(notch));
        assertTrue(outer.blocks().stream().allMatch(b -> switch (b.type()) {
            case OBSIDIAN, FAKE_OBSIDIAN, OBSIDIAN_STAIR, LADDER, TORCH, STANDING_TORCH -> true;
            default -> false;
        }));
    }

    @Test
    void aPlanComesBackFromNbtAsItWasSaved() {
        GlobalPos gp = node(705, 705);
        WallPlan plan = WallPlanner.plan(overworld(), gp, beds(700, 700, 0, 0, 12, 0, 0, 9, 12, 9, 6, 14));
        // Completion and a scaffold entry are set so that the saved tag must carry them too.
        plan.markComplete();
        plan.addScaffold(new BlockPos(690, -60, 690));
        WallPlan back = WallPlan.load(plan.save());
        // Six values are compared as one list; the literal true checks that completion survived.
        assertEquals(List.of(plan.brainNode(), plan.blocks(), plan.gates(), plan.joinRadiusSqr(), plan.scaffoldTemp(), true),
                List.of(back.brainNode(), back.blocks(), back.gates(), back.joinRadiusSqr(), back.scaffoldTemp(), back.isComplete()));
        // doorColumns is an array, so it is compared element by element.
        assertArrayEquals(plan.doorColumns(), back.doorColumns());
        // Samples the inside test every 3 blocks along z=704 from x=680 to 728.
        for (int x = 680; x < 730; x += 3) assertEquals(plan.contains(new BlockPos(x, -60, 704)), back.contains(new BlockPos(x, -60, 704)));
    }
}
