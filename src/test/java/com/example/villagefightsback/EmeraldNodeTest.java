/*
 * Checks a level-2 village brain node in a running game: it lengthens dirt paths, grows a fertile
 * zone whose conversions InfectionData counts and whose rich blocks it indexes, stops spreading
 * when block infection is off, and shows the count on its screen. It also checks that a kill lays
 * an infested path only while infestation is on, and that the path slowly turns its neighbours.
 * Finally, villagers promoted by MinerRole dig rich blocks, bring emeralds to the node's economy
 * and take indexed blocks before scanned ones. Config switched off is switched back on before each
 * test ends.
 */
package com.example.villagefightsback;

import static com.example.villagefightsback.EmeraldScene.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.example.villagefightsback.infection.InfectionData;
import com.example.villagefightsback.infection.MinerRole;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Items;

/** The fertile zone of a level-2 brain node, the emerald infestation and the miners (jobs 12, 13). */
class EmeraldNodeTest extends GameTest {

    /**
     * Blocks of this mod's fertile or rich families count as infected.
     */
    private static boolean fertile(String id) {
        return id.startsWith("thevillagefightsback:fertile_") || id.startsWith("thevillagefightsback:rich_");
    }

    /** How many blocks in the box have an id starting with the prefix. */
    private static int count(String prefix, int x1, int y1, int z1, int x2, int y2, int z2) {
        // Matching on the prefix lets both the fertile_ and rich_ families be counted with one
        // call each.
        int n = 0;
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2)))
            if (id(p.m_123341_(), p.m_123342_(), p.m_123343_()).startsWith(prefix)) n++;
        return n;
    }

    @Test
    void aLevelTwoNodeGrowsTheFertileZoneAndItsScreenCountsIt() {
        // The node is set to stage 2, then given 400 ticks to grow its zone.
        run("/tp -40 -60 -34", "/setblock -40 -60 -40 thevillagefightsback:village_brain_node",
                "/thevillagefightsback brain_stage_set 2", "wait 400");
        assertTrue(count("minecraft:dirt_path", -50, -61, -50, -30, -61, -30) > 4, "the paths lengthen from the node");
        int zone = count("thevillagefightsback:fertile_", -52, -62, -52, -28, -60, -28)
                + count("thevillagefightsback:rich_", -52, -62, -52, -28, -60, -28);
        int converted = InfectionData.get(overworld()).convertedCount();
        // Conversions must cover at least the fertile_ part of the zone: a zone of 30 with 5 rich
        // blocks needs a count of 25 or more.
        assertTrue(zone > 10 && converted >= zone - count("thevillagefightsback:rich_", -52, -62, -52, -28, -60, -28), zone + " / " + converted);
        assertNotNull(InfectionData.get(overworld()).nearestRich(new BlockPos(-40, -61, -40), 20), "rich blocks are indexed");

        // A snapshot of every block in the zone box, taken before block infection is turned off.
        java.util.Map<BlockPos, String> before = new java.util.HashMap<>();
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-52, -62, -52), new BlockPos(-28, -60, -28)))
            before.put(p.m_7949_(), id(p.m_123341_(), p.m_123342_(), p.m_123343_()));
        run("/thevillagefightsback config enable_block_infection false", "wait 200");
        // A block may stay as it was, but one that was not fertile must not have become fertile
        // during the 200 ticks with infection off.
        before.forEach((p, was) -> assertTrue(fertile(was) || !fertile(id(p.m_123341_(), p.m_123342_(), p.m_123343_())), "switched off: " + p));
        // The count is read while infection is still off, so the screen has to show this exact
        // number.
        converted = InfectionData.get(overworld()).convertedCount();
        run("/thevillagefightsback config enable_block_infection true");

        hold(Items.f_42590_, 1);
        // Using the held item on the node opens its screen, whose text is checked and then closed.
        run("useon -40 -60 -40");
        var text = Minecraft.m_91087_().standinRenderGui().standinText;
        assertTrue(text.contains("Fertilized blocks: " + converted), text.toString());
        Minecraft.m_91087_().m_91152_(null);
        run("/tp 0 -60 0");
    }

    @Test
    void anInfestedPathSpreadsSlowlyAndOnlyWhenInfestationIsOn() {
        Cow cow = summon("minecraft:cow", 80, -60, -80);
        EmeraldCow unit = summon("thevillagefightsback:emerald_cow", 82, -60, -80);
        unit.m_21557_(true);
        run("/thevillagefightsback config enable_emerald_infestation false");
        cow.m_6469_(cow.m_269291_().m_269333_(unit), 1000);
        // With infestation off, the ground under the first cow stays the vanilla block.
        assertTrue(block(80, -61, -80).m_60713_(net.minecraft.world.level.block.Blocks.f_50440_), "no path while off");
        run("/thevillagefightsback config enable_emerald_infestation true");
        Cow other = summon("minecraft:cow", 90, -60, -80);
        other.m_6469_(other.m_269291_().m_269333_(unit), 1000);
        assertTrue(block(90, -61, -80).m_60713_(ModBlocks.INFESTED_PATH.get()));
        int t = 0;
        // Steps 20 ticks at a time while the 3 by 3 by 3 box holds only one mod block, the path
        // itself.
        for (; t < 3000 && count("thevillagefightsback:", 89, -62, -81, 91, -60, -79) == 1; t += 20) game.tick(20);
        // At least 40 ticks shows the spread is not instant, and staying under 3000 shows it
        // happened.
        assertTrue(t >= 40 && t < 3000, "the ground beside turns fertile, slowly: " + t);
    }

    @Test
    void everyMinerDigsARichBlockAndCarriesTheEmeraldToTheNode() {
        run("/tp 60 -60 54", "/setblock 60 -60 60 thevillagefightsback:village_brain_node", "/thevillagefightsback brain_stage_set 2",
                "/thevillagefightsback config enable_block_infection false");
        // Twelve rich stones at x 55 to 66, alternating between z 65 and z 55.
        for (int i = 0; i < 12; i++) run("/setblock " + (55 + i) + " -61 " + (i % 2 == 0 ? 65 : 55) + " thevillagefightsback:rich_stone");
        BrainNodeData.Econ econ = BrainNodeData.get(game.server).econ(GlobalPos.m_122643_(overworld().m_46472_(), new BlockPos(60, -60, 60)));
        int before = econ.getEmeralds();
        java.util.Map<Villager, Boolean> carried = new java.util.HashMap<>();
        for (int i = 0; i < 4; i++) carried.put(summon("minecraft:villager", 61 + i, -60, 62), false);
        try {
            // Runs until every villager's flag is true, or 4000 ticks.
            for (int t = 0; t < 4000 && carried.containsValue(false); t++) {
                game.tick(1);
                boolean late = t > 100;
                // A flag stays true once set; it is set when the villager holds an emerald, or
                // after 100 ticks when it has not been promoted, so villagers without the role do
                // not keep the loop running.
                carried.replaceAll((v, c) -> c || v.m_21205_().m_150930_(Items.f_42616_) || late && !MinerRole.isMiner(v));
            }
            // 200 more ticks give carried emeralds time to reach the node.
            game.tick(200);
        } finally {
            run("/thevillagefightsback config enable_block_infection true", "/tp 0 -60 0");
        }
        long miners = carried.keySet().stream().filter(MinerRole::isMiner).count();
        // At least three of the four villagers must have become miners.
        assertTrue(miners >= 3, miners + " promoted");
        carried.keySet().stream().filter(MinerRole::isMiner).forEach(v -> assertEquals("miner", v.m_7770_().getString()));
        assertFalse(carried.containsValue(false), "every miner dug and carried an emerald, whatever its id");
        assertTrue(econ.getEmeralds() >= before + 3, "delivered to the node");
    }

    @Test
    void aMinerTakesTheIndexedRichBlockBeforeTheOnesItScansNearby() {
        run("/tp 200 -60 194", "/setblock 200 -60 200 thevillagefightsback:village_brain_node", "/thevillagefightsback brain_stage_set 2",
                "/thevillagefightsback config enable_block_infection false",
                "/setblock 197 -61 199 thevillagefightsback:rich_stone", "/setblock 200 -61 216 thevillagefightsback:rich_stone");
        // Only the far block at 200 -61 216 is indexed; the one at 197 -61 199 is left for the
        // scan.
        InfectionData.get(overworld()).addRich(new BlockPos(200, -61, 216).m_121878_());
        Villager miner = summon("minecraft:villager", 202, -60, 208);
        // a weaponsmith keeps its trade, so the node's Limbo Sage job cannot take the only miner; promoted at once,
        // it has no time to stroll beside the unindexed block (a rich block next to a miner is dug first)
        miner.m_34375_(miner.m_7141_().m_35565_(net.minecraft.world.entity.npc.VillagerProfession.f_35599_));
        MinerRole.promote(miner);
        String first = null;
        try {
            // Runs until both rich blocks are gone, or 6000 ticks.
            for (int t = 0; t < 6000 && !(block(197, -61, 199).m_60795_() && block(200, -61, 216).m_60795_()); t++) {
                game.tick(1);
                // If both vanish on the same tick, "scanned" is recorded first, and the assertion
                // then fails.
                if (first == null && block(197, -61, 199).m_60795_()) first = "scanned";
                if (first == null && block(200, -61, 216).m_60795_()) first = "indexed";
            }
        } finally {
            run("/thevillagefightsback config enable_block_infection true", "/tp 0 -60 0");
        }
        assertEquals("indexed", first, "the index is read before the blocks around");
        assertTrue(block(197, -61, 199).m_60795_(), "then the scan finds the unindexed one");
    }
}
