/*
 * Drives a village brain to level 3, to mega expansion mode or into a reflex through console
 * commands, then counts flagged villagers and blocks around the node. settlers() lists villagers
 * carrying the expansion flag. wallRadius() measures how far the planned ring reaches. find()
 * scans one flat level for a block beyond a minimum distance. Each test ticks the shared game
 * until the settlers are gone before it counts their buildings.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.example.villagefightsback.wall.WallBlock;
import com.example.villagefightsback.wall.WallPlan;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import standin.Console;

/** From level 3 the village sends settlers out past its wall to plant coloured TNT. */
class WallExpansionTest extends GameTest {

    /**
     * The box around the node block is grown by 80 on every side and kept only where a villager's
     * persistent data has the expansion flag set; the waiting loops below run until this list is
     * empty.
     */
    static List<Villager> settlers(GlobalPos gp) {
        return overworld().m_6443_(Villager.class, new AABB(gp.m_122646_()).m_82400_(80),
                v -> v.getPersistentData().m_128471_(ExpansionManager.NBT_EXPANSION));
    }

    /**
     * Gives the largest horizontal distance from the node to any planned block, ignoring height; a
     * block at dx=3, dz=4 gives 5, and an empty plan gives 0.
     */
    static double wallRadius(WallPlan plan, BlockPos node) {
        double r = 0;
        for (WallBlock b : plan.blocks()) r = Math.max(r, Math.hypot(b.pos().m_123341_() - node.m_123341_(), b.pos().m_123343_() - node.m_123343_()));
        return r;
    }

    /** Blocks of a kind within r of the node, farther than min from it. */
    static List<BlockPos> find(GlobalPos gp, Block block, int r, double min) {
        List<BlockPos> out = new ArrayList<>();
        BlockPos n = gp.m_122646_();
        // Only the node's own y level is scanned, a (2r+1)-square: r=60 covers 121×121 positions,
        // and only the lower bound min is checked against the distance.
        for (BlockPos p : BlockPos.m_121940_(n.m_7918_(-r, 0, -r), n.m_7918_(r, 0, r))) {
            if (Math.hypot(p.m_123341_() - n.m_123341_(), p.m_123343_() - n.m_123343_()) > min && overworld().m_8055_(p).m_60713_(block)) {
                out.add(p.m_7949_());
            }
        }
        return out;
    }

    @Test
    void atLevelThreeSettlersPlantTntOnFreeGroundPastTheWallSixteenApart() {
        // Four villagers, beds in a square of side 2, so the node stands at (101, 101).
        GlobalPos gp = WallVillageTest.village(100, 100, 4, 2);
        game.tick(41);
        WallPlan plan = WallVillageTest.plan(gp);
        // The radius is taken from the inner plan before level 3 is set, so chest distances are
        // judged against the original ring.
        double wall = wallRadius(plan, gp.m_122646_());
        new Console(game).run("/thevillagefightsback brain_stage_set 3");
        game.tick(40);
        // Settlers are counted 40 ticks after the stage change and must number 6 to 12.
        int sent = settlers(gp).size();
        assertTrue(sent >= 6 && sent <= 12, sent + " settlers");
        // Polls every 20 ticks for up to 800 ticks until no flagged villager remains; the 100
        // extra ticks after that let the last buildings appear.
        for (int t = 0; t < 800 && !settlers(gp).isEmpty(); t += 20) game.tick(20);
        game.tick(100);
        // Chests must lie farther out than wall + 9 - 3: a wall radius of 10 means beyond 16
        // blocks, and all must fall inside the 60-block scan square.
        List<BlockPos> chests = find(gp, Blocks.f_50087_, 60, wall + 9 - 3);
        assertEquals(sent, chests.size(), "one building per settler");
        for (BlockPos a : chests) for (BlockPos b : chests) { // claims 16 apart; a chest is 2,2 off its centre
            // Claims are 16 apart, but each chest may sit up to (2,2) off its claim centre, so two
            // can be about 5.7 closer; the test allows 16 - 6 = 10, and a == b skips comparing a
            // chest with itself.
            assertTrue(a == b || Math.hypot(a.m_123341_() - b.m_123341_(), a.m_123343_() - b.m_123343_()) >= 16 - 6, a + " " + b);
        }
    }

    @Test
    void megaExpansionModeSendsASettlerEveryMinute() {
        // Node at (401, 101).
        GlobalPos gp = WallVillageTest.village(400, 100, 2, 2);
        new Console(game).run("/thevillagefightsback config mega_expansion_mode true");
        // The finally resets the setting, so later tests sharing the game run without mega
        // expansion.
        try {
            int t = 0;
            // Waits up to 400 ticks for the first building; t keeps the ticks spent for the next
            // step.
            for (; t < 400 && find(gp, Blocks.f_50087_, 60, 8).isEmpty(); t += 20) game.tick(20);
            assertEquals(1, find(gp, Blocks.f_50087_, 60, 8).size(), "a settler's building once the wall is planned");
            // Brings the time since the loop began to 1100 ticks, short of the 1200 ticks in a
            // minute at 20 ticks per second.
            game.tick(1100 - t);
            assertTrue(settlers(gp).isEmpty(), "none more within the minute");
            // Then up to 600 more ticks for a second building to appear.
            for (t = 0; t < 600 && find(gp, Blocks.f_50087_, 60, 8).size() < 2; t += 20) game.tick(20);
            assertEquals(2, find(gp, Blocks.f_50087_, 60, 8).size(), "one more a minute later");
        } finally {
            new Console(game).run("/thevillagefightsback config mega_expansion_mode false");
        }
    }

    @Test
    void aVillagerHurtByAnEnemySendsAGolemFactorySettler() {
        // Node at (701, 101).
        GlobalPos gp = WallVillageTest.village(700, 100, 2, 2);
        game.tick(41);
        BrainNodeData.get(game.server).econ(gp).addEmeralds(10);
        Villager v = WallVillageTest.villagers(gp.m_122646_(), 10).get(0);
        // The attack goes by the villager's numeric id; the player then moves to z=40, about 61
        // blocks from the node.
        new Console(game).run("attack " + v.m_19879_());
        new Console(game).run("/tp 700 -60 40 0 0");
        game.tick(41);
        // On failure, the message carries the reflex log for the node.
        assertEquals(1, settlers(gp).size(), "reflexes: " + BrainReflexes.logFor(gp));
        for (int t = 0; t < 600 && !settlers(gp).isEmpty(); t += 20) game.tick(20);
        game.tick(100);
        // The factory node block must stand more than 15 blocks from the node horizontally.
        assertEquals(1, find(gp, ModBlocks.GOLEM_FACTORY_NODE.get(), 60, 15).size(), "the factory stands outside the wall");
    }

    @Test
    void theObsidianWallRisesAroundTheExpandedVillagesBedsAndItsGatesGetDefenders() {
        GlobalPos gp = WallVillageTest.village(1000, 100, 4, 2);
        // The inner wall is set at once, so only the outer ring is left to build.
        WallVillageTest.raised(gp);
        new Console(game).run("/thevillagefightsback brain_stage_set 3");
        WallPlan outer = null;
        // Polls every 20 ticks for up to 2400 ticks, reading the stored outer plan again on each
        // pass.
        for (int t = 0; t < 2400 && (outer == null || !outer.isComplete()); t += 20) {
            game.tick(20);
            outer = BrainNodeData.get(game.server).getOuterWallPlan(gp);
        }
        assertTrue(outer.isComplete(), "outer wall complete");
        List<BlockPos> beds = find(gp, Blocks.f_50028_, 60, 0);
        // The village began with four beds, so more than 8 means the expansion added beds.
        assertTrue(beds.size() > 8, beds.size() + " beds");
        for (BlockPos bed : beds) assertTrue(outer.contains(bed), "bed " + bed + " inside the outer wall");
        for (BlockPos gate : outer.gates()) {
            // on the gate's top course itself: an inner wall's gate and its defender may stand a block or two away
            assertEquals(1, overworld().m_45976_(WallDefenderEntity.class, new AABB(gate.m_6630_(4))).size(), "defender at " + gate);
        }
    }
}
