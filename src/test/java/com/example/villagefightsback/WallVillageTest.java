/*
 * Builds small villages with beds, villagers and a brain node through console commands and follows
 * the node's stored plan through founding, planning, building, repair, keeping villagers inside
 * and the level-4 glass. village() lays out the village, plan() reads the stored plan,
 * untilComplete() polls it, and raised() sets every planned block directly so that tests not about
 * builders start with a finished wall. All tests share one game, so each uses its own coordinates
 * far from the others.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.example.villagefightsback.wall.WallBlock;
import com.example.villagefightsback.wall.WallBlock.BlockType;
import com.example.villagefightsback.wall.WallBuild;
import com.example.villagefightsback.wall.WallPlan;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import static net.minecraft.world.level.Level.ExplosionInteraction.TNT;
import standin.Console;

/** The brain's village: founding, the wall plan, builders, upkeep, the way home and the dome. */
class WallVillageTest extends GameTest {

    /** Beds at the corners of a square of side {@code side}, villagers, the brain node in the middle. */
    static GlobalPos village(int x, int z, int villagers, int side) {
        Console c = new Console(game);
        // The player stands 3 blocks north of the square, and one tick passes so the chunks load
        // before any block is set.
        c.run("/tp " + x + " -60 " + (z - 3) + " 0 0");
        game.tick(1);
        for (int[] b : new int[][] {{0, 0}, {side, 0}, {0, side}, {side, side}}) {
            c.run("/setblock " + (x + b[0]) + " -60 " + (z + b[1]) + " minecraft:red_bed[part=head]");
        }
        // Villagers stand in a row along x from x-1, at z+3, outside a side-2 square.
        for (int i = 0; i < villagers; i++) c.run("/summon minecraft:villager " + (x - 1 + i) + " -60 " + (z + 3));
        // Integer division: side 2 puts the node at (x+1, z+1), side 10 at (x+5, z+5).
        c.run("/setblock " + (x + side / 2) + " -60 " + (z + side / 2) + " thevillagefightsback:village_brain_node");
        return GlobalPos.m_122643_(overworld().m_46472_(), new BlockPos(x + side / 2, -60, z + side / 2));
    }

    static WallPlan plan(GlobalPos gp) {
        // Null until the brain has planned this node's wall.
        return BrainNodeData.get(game.server).getWallPlan(gp);
    }

    /** Ticks until the node's wall is planned and complete. */
    static WallPlan untilComplete(GlobalPos gp, int max) {
        // Checks every 10 ticks, so it waits up to max rounded up to a multiple of 10; on timeout
        // the error lists every planned position whose block does not match, or "no plan", with
        // the abandon counts.
        for (int t = 0; t < max; t += 10) {
            game.tick(10);
            if (plan(gp) != null && plan(gp).isComplete()) return plan(gp);
        }
        throw new AssertionError("wall not complete; left " + (plan(gp) == null ? "no plan" : plan(gp).blocks().stream()
                .filter(b -> !b.matches(overworld().m_8055_(b.pos()))).map(WallBlock::pos).toList()) + ", abandons " + WallBuild.abandons(gp));
    }

    /** The node's wall set at once as planned (builders are tested apart), once the brain sees it. */
    static WallPlan raised(GlobalPos gp) {
        while (plan(gp) == null) game.tick(1);
        // Each planned state is set straight into the level, then up to 100 ticks pass for the
        // brain to mark the plan complete.
        for (WallBlock b : plan(gp).blocks()) overworld().m_46597_(b.pos(), b.toState());
        return untilComplete(gp, 100);
    }

    /** The villagers near a spot (Limbo Sages, who never build, left out). */
    static List<Villager> villagers(BlockPos at, double r) {
        return overworld().m_6443_(Villager.class, new AABB(at).m_82400_(r), v -> v.m_6084_() && !BuilderRole.isLimboSage(v));
    }

    @Test
    void anEmptyNodeFoundsASettlementAndGetsItsWallAfterTheFounding() {
        // An empty node: no beds or villagers are set up.
        GlobalPos gp = GlobalPos.m_122643_(overworld().m_46472_(), new BlockPos(1000, -60, 1000));
        new Console(game).run("/tp 1000 -60 990 0 0");
        new Console(game).run("/setblock 1000 -60 1000 thevillagefightsback:village_brain_node");
        game.tick(41);
        // 41 ticks after placement: seven founding settlers within 20 blocks and four guards
        // within 6.
        assertEquals(7, overworld().m_6443_(Villager.class, new AABB(gp.m_122646_()).m_82400_(20),
                v -> v.getPersistentData().m_128471_(FoundingManager.NBT_FOUNDING)).size());
        assertEquals(4, overworld().m_6443_(standin.guardvillagers.Guard.class, new AABB(gp.m_122646_()).m_82400_(6), e -> true).size());
        game.tick(100);
        // No plan at tick 141 but one at tick 181, so the founding time falls between them.
        assertNull(plan(gp), "no wall before the founding time");
        game.tick(40);
        assertNotNull(plan(gp));
        int doors = 0;
        // Scans 51×51 at y=-60 for lower door halves; the dot product of the facing's horizontal
        // steps with the vector to (1000,1000) must be positive, so a door at (1005,1000) facing
        // west gives -1×-5 = 5.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(975, -60, 975), new BlockPos(1025, -60, 1025))) {
            var s = overworld().m_8055_(p);
            if (!(s.m_60734_() instanceof DoorBlock) || s.m_61143_(DoublePlantBlock.f_52858_) != DoubleBlockHalf.LOWER) continue;
            Direction f = s.m_61143_(HorizontalDirectionalBlock.f_54117_);
            doors++; // the settlers' TNT faced the node
            assertTrue(f.m_122429_() * (1000 - p.m_123341_()) + f.m_122431_() * (1000 - p.m_123343_()) > 0, p + " faces away");
        }
        assertTrue(doors >= 4, doors + " house doors");

        new Console(game).run("/thevillagefightsback config multiplier_number_of_settlers 2");
        new Console(game).run("/tp 1200 -60 1190 0 0");
        new Console(game).run("/setblock 1200 -60 1200 thevillagefightsback:village_brain_node");
        game.tick(41);
        // The multiplier is set back before the assert, so a failure does not leave it at 2 for
        // later tests.
        new Console(game).run("/thevillagefightsback config multiplier_number_of_settlers 1");
        assertEquals(14, overworld().m_6443_(Villager.class, new AABB(new BlockPos(1200, -60, 1200)).m_82400_(30),
                v -> v.getPersistentData().m_128471_(FoundingManager.NBT_FOUNDING)).size(), "seven settlers times the multiplier");
    }

    @Test
    void theBrainPlansARingOfFourCoursesWithGatesLoopholesLaddersAndTorchesAndKeepsIt() {
        // One villager and side 10: beds from (2005,0) to (2015,10), node at (2010,5).
        GlobalPos gp = village(2005, 0, 1, 10);
        game.tick(41);
        WallPlan plan = plan(gp);
        Set<BlockType> types = EnumSet.noneOf(BlockType.class);
        for (WallBlock wb : plan.blocks()) types.add(wb.type());
        // The set must hold exactly these six types, no more and no fewer.
        assertEquals(EnumSet.of(BlockType.COBBLE, BlockType.STAIR, BlockType.LADDER, BlockType.TORCH,
                BlockType.FAKE_COBBLE, BlockType.STANDING_TORCH), types);
        assertTrue(plan.blocks().stream().allMatch(b -> b.course() >= 0 && b.course() < WallPlan.COURSES));
        // The node's area is inside; a point 25 blocks south is not.
        assertTrue(plan.contains(new BlockPos(2010, -60, 5)) && !plan.contains(new BlockPos(2010, -60, 30)));

        new Console(game).run("/thevillagefightsback brain_stage_set 3");
        // Polls every 40 ticks, for up to 1200 ticks, until an outer plan is stored.
        for (int t = 0; t < 1200 && BrainNodeData.get(game.server).getOuterWallPlan(gp) == null; t += 40) game.tick(40); // after the expansion
        WallPlan outer = BrainNodeData.get(game.server).getOuterWallPlan(gp);
        // Every outer type name must contain OBSIDIAN, TORCH or LADDER.
        assertTrue(outer.blocks().stream().allMatch(b -> b.type().name().matches(".*(OBSIDIAN|TORCH|LADDER).*")));

        // The whole saved data goes through a fresh CompoundTag and is loaded again, then both
        // plans' block lists are compared.
        BrainNodeData loaded = BrainNodeData.load(BrainNodeData.get(game.server).m_7176_(new CompoundTag()));
        assertEquals(plan.blocks(), loaded.getWallPlan(gp).blocks());
        assertEquals(outer.blocks(), loaded.getOuterWallPlan(gp).blocks());
    }

    @Test
    void buildersRaiseTheWallUntilItsPlanIsComplete() {
        // Six villagers, node at (3001,1).
        GlobalPos gp = village(3000, 0, 6, 2);
        game.tick(41);
        assertTrue(villagers(gp.m_122646_(), 10).stream().allMatch(BuilderRole::isBuilder));
        // The first villager's display name reads "builder".
        assertEquals("builder", villagers(gp.m_122646_(), 10).get(0).m_7770_().getString());
        WallPlan plan = untilComplete(gp, 4000);
        assertTrue(plan.blocks().stream().allMatch(b -> b.matches(overworld().m_8055_(b.pos()))));
        assertFalse(plan.scaffoldTemp().isEmpty(), "they climbed on cheap scaffold set under their feet");
    }

    @Test
    void aBuilderWhoseBlocksAreAllBlockedIsDemotedAfterThreeAbandons() {
        // Summoned before the node exists, 21 blocks south of where it will stand.
        new Console(game).run("/summon minecraft:villager 3501 -60 22");
        Villager v = villagers(new BlockPos(3501, -60, 22), 1).get(0);
        v.m_34375_(v.m_7141_().m_35565_(net.minecraft.world.entity.npc.VillagerProfession.f_35599_)); // never the node's sage
        // Zero villagers of its own, so v is the builder under test.
        GlobalPos gp = village(3500, 0, 0, 2);
        while (plan(gp) == null) game.tick(1);
        // Every planned spot is filled with one block that is not in the plan, so no planned block
        // can be placed.
        for (WallBlock wb : plan(gp).blocks()) overworld().m_46597_(wb.pos(), Blocks.f_50493_.m_49966_());
        assertTrue(BuilderRole.isBuilder(v));
        // Up to 400 ticks, one at a time, until v loses the role.
        for (int t = 0; t < 400 && BuilderRole.isBuilder(v); t++) game.tick(1);
        assertFalse(BuilderRole.isBuilder(v));
        // The abandons over all entries must add up to exactly 3.
        assertEquals(3, WallBuild.abandons(gp).values().stream().mapToInt(Integer::intValue).sum());
    }

    @Test
    void aBrokenOrExplodedOrMissingWallBlockIsReopenedAndRebuilt() {
        GlobalPos gp = village(4000, 0, 6, 2);
        WallPlan plan = raised(gp);
        BlockPos b = plan.blocks().get(0).pos();
        new Console(game).run("break " + b.m_123341_() + " " + b.m_123342_() + " " + b.m_123343_());
        // Checked with no tick in between: the break alone reopens the plan.
        assertFalse(plan.isComplete(), "a broken block reopens the plan");
        untilComplete(gp, 1500);
        BlockPos gone = plan.blocks().get(plan.blocks().size() / 2).pos();
        // The block is replaced through the level with no break by a player; the check 60 ticks
        // later relies on the damage scan.
        overworld().m_46597_(gone, Blocks.f_50016_.m_49966_());
        game.tick(60);
        // Fails only if the plan still reads complete while the spot is still empty.
        assertFalse(plan.isComplete() && overworld().m_8055_(gone).m_60795_(), "the damage scan finds it");
        untilComplete(gp, 1500);
        assertFalse(overworld().m_8055_(gone).m_60795_());
        BlockPos blown = plan.blocks().get(plan.blocks().size() - 1).pos();
        // An explosion of power 1.5 centred on the last planned block.
        overworld().m_255391_(null, blown.m_123341_() + .5, blown.m_123342_() + .5, blown.m_123343_() + .5, 1.5F, false, TNT);
        assertFalse(plan.isComplete(), "an exploded block reopens the plan");
    }

    @Test
    void villagersOutsideWalkHomeAndNobodyChasesAMobOutsideTheWall() {
        GlobalPos gp = village(5000, 0, 6, 2);
        WallPlan plan = raised(gp);
        // villagers walk straight: this one starts on the line from the node through a gate
        BlockPos node = gp.m_122646_();
        // Picks a course-0 gate column that lines up with the node on one axis: |dx·dz| is 0 when
        // the gate lies straight north, south, east or west.
        BlockPos gate = plan.blocks().stream().filter(b -> b.type() == BlockType.FAKE_COBBLE && b.course() == 0).map(WallBlock::pos)
                .min(java.util.Comparator.comparingInt(p -> Math.abs((p.m_123341_() - node.m_123341_()) * (p.m_123343_() - node.m_123343_()))))
                .orElseThrow();
        // Mirrors the node through the gate: a gate at node+(0,5) gives a start at node+(0,10).
        BlockPos start = gate.m_7918_(gate.m_123341_() - node.m_123341_(), 0, gate.m_123343_() - node.m_123343_());
        new Console(game).run("/summon minecraft:villager " + start.m_123341_() + " -60 " + start.m_123343_());
        Villager out = villagers(start, 1).get(0);
        assertFalse(plan.contains(out.m_20183_()));
        // Up to 600 ticks for the villager to walk inside.
        for (int t = 0; t < 600 && !plan.contains(out.m_20183_()); t++) game.tick(1);
        assertTrue(plan.contains(out.m_20183_()), "came home to " + out.m_20183_());
        new Console(game).run("/summon guardvillagers:guard 5001 -60 3");
        var guard = overworld().m_6443_(standin.guardvillagers.Guard.class, new AABB(new BlockPos(5001, -60, 3)).m_82400_(1), e -> true).get(0);
        // The node is at (5001,1): z=-12 is outside the ring and z=2 inside it.
        for (BlockPos at : List.of(new BlockPos(5001, -60, -12), new BlockPos(5001, -60, 2))) {
            new Console(game).run("/summon minecraft:zombie " + at.m_123341_() + " -60 " + at.m_123343_());
            var zombie = overworld().m_6443_(net.minecraft.world.entity.monster.Zombie.class, new AABB(at).m_82400_(1), Entity::m_6084_).get(0);
            for (var self : List.of(out, guard)) {
                self.m_6710_(zombie);
                // A target is set on the villager and the guard; it must be kept only when the
                // zombie stands inside the plan.
                assertEquals(plan.contains(at) ? zombie : null, self.m_5448_(), self + " and a zombie at " + at);
            }
            // The zombie is removed before the next spot, so neither self keeps it.
            zombie.m_146870_();
        }
    }

    @Test
    void atLevelFourGlassDomesTheVillageLeavingTheGatesOpen() {
        GlobalPos gp = village(6000, 0, 6, 2);
        WallPlan plan = raised(gp);
        new Console(game).run("/thevillagefightsback brain_stage_set 4");
        game.tick(400);
        // The highest y of any planned block.
        int top = plan.blocks().stream().mapToInt(b -> b.pos().m_123342_()).max().orElseThrow();
        boolean roofed = false;
        // With the node at y=-60, offsets top+60 to top+71 cover absolute heights from top to
        // top+11 above the node.
        for (int y = top + 60; y < top + 72; y++) roofed |= overworld().m_8055_(gp.m_122646_().m_6630_(y)).m_60713_(ModBlocks.REINFORCED_GLASS.get());
        assertTrue(roofed, "glass over the node");
        for (BlockPos g : plan.gates()) {
            // A 3×3 box from 3 to 6 blocks above each gate must hold no reinforced glass.
            for (BlockPos p : BlockPos.m_121940_(g.m_7918_(-1, 3, -1), g.m_7918_(1, 6, 1))) {
                assertFalse(overworld().m_8055_(p).m_60713_(ModBlocks.REINFORCED_GLASS.get()), "over the gate " + p);
            }
        }
    }
}
