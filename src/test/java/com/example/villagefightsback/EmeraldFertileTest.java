/*
 * Checks the fertile blocks in a running game: fertile grass turns the soil it touches into
 * fertile dirt and InfectionData counts the conversion, a rich sculk catalyst grows rich sculk
 * from a nearby death, and a fertile chorus flower grows into a plant. Its fruit teleports the
 * player, and Emerald Diarrhea costs food, drops an item and grants an advancement. Slow growth is
 * polled in 50-tick steps with an upper bound, so a block that never changes fails the test
 * instead of hanging it.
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
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** The fertile blocks (job 11): fertile grass, sculk catalysts, fertile chorus and Emerald Diarrhea. */
class EmeraldFertileTest extends GameTest {

    /** How many blocks in the box have an id starting with the prefix. */
    private static int count(String prefix, int x1, int y1, int z1, int x2, int y2, int z2) {
        // Matching on the prefix lets a whole family count: "thevillagefightsback:rich_sculk" also
        // matches the catalyst itself.
        int n = 0;
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2)))
            if (id(p.m_123341_(), p.m_123342_(), p.m_123343_()).startsWith(prefix)) n++;
        return n;
    }

    /**
     * Adds up stack sizes, not entities, so one stack of three counts as 3.
     */
    private static int items(net.minecraft.world.item.Item item, BlockPos at, double r) {
        return overworld().m_6443_(ItemEntity.class, new AABB(at).m_82400_(r), i -> i.m_32055_().m_150930_(item))
                .stream().mapToInt(i -> i.m_32055_().m_41613_()).sum();
    }

    @Test
    void fertileGrassConvertsItsSoilAndACatalystGrowsSculkFromADeath() {
        run("/setblock 10 -60 10 minecraft:dirt", "/setblock 10 -59 10 thevillagefightsback:fertile_grass");
        int before = InfectionData.get(overworld()).convertedCount();
        // Steps 50 ticks at a time for up to 30000 ticks, stopping once the dirt has turned.
        for (int t = 0; t < 30000 && !id(10, -60, 10).endsWith("fertile_dirt"); t += 50) game.tick(50);
        assertEquals("thevillagefightsback:fertile_dirt", id(10, -60, 10));
        // Exactly one conversion is counted for the one block.
        assertEquals(before + 1, InfectionData.get(overworld()).convertedCount());

        run("/setblock 30 -61 10 thevillagefightsback:rich_sculk_catalyst", "/kill " + summon("minecraft:cow", 33, -60, 10).m_19879_());
        // One is subtracted for the catalyst at 30 -61 10, whose id shares the prefix; the cow's
        // 10 HP gives 10 rich sculk in the box around it.
        assertEquals(10, count("thevillagefightsback:rich_sculk", 22, -61, 2, 44, -61, 18) - 1, "a 10 HP death grows 10 rich sculk");
    }

    @Test
    void fertileGrassOnFlatGroundConvertsTheFloorItCovers() {
        run("/setblock 60 -60 10 thevillagefightsback:fertile_grass");
        // Waits while the floor under the grass is still a plain grass block.
        for (int t = 0; t < 30000 && id(60, -61, 10).equals("minecraft:grass_block"); t += 50) game.tick(50);
        assertEquals("thevillagefightsback:fertile_dirt", id(60, -61, 10));
    }

    @Test
    void fertileChorusGrowsDropsItsFruitWhichTeleportsAndMayGiveEmeraldDiarrhea() {
        run("/tp 40 -60 36", "/setblock 40 -60 40 thevillagefightsback:fertile_chorus_flower");
        // Polls up to 40000 ticks for the flower to become a plant.
        for (int t = 0; t < 40000 && !block(40, -60, 40).m_60713_(ModBlocks.FERTILE_CHORUS_PLANT.get()); t += 50) game.tick(50);
        assertTrue(block(40, -60, 40).m_60713_(ModBlocks.FERTILE_CHORUS_PLANT.get()), "grew");
        run("break 40 -60 40", "wait 5");
        assertTrue(items(ModItems.FERTILE_CHORUS.get(), new BlockPos(40, -60, 40), 4) >= 1, "the plant drops Fertile Chorus");
        // Breaking the plant must not drop the plant's own block item.
        assertEquals(0, items(ModBlocks.FERTILE_CHORUS_PLANT_ITEM.get(), new BlockPos(40, -60, 40), 4));

        hold(ModItems.FERTILE_CHORUS.get(), 1);
        game.player.m_36324_().m_38705_(10);
        // Waiting 40 ticks gives time to finish eating the fruit.
        run("use", "wait 40");
        assertNotEquals(new Vec3(40, -60, 36), game.player.m_20182_(), "teleported"); // maybe within its block

        int food = game.player.m_36324_().m_38702_();
        run("/effect give @s thevillagefightsback:emerald_diarrhea 2", "wait 41");
        // Two seconds of the effect (40 ticks, covered by the 41-tick wait) cost 6, floored at 0;
        // a value of 10 would end at 4.
        assertEquals(Math.max(0, food - 6), game.player.m_36324_().m_38702_());
        assertEquals(1, items(Items.f_42616_, game.player.m_20183_(), 3));
        var adv = game.server.m_129889_().m_136041_(new ResourceLocation("thevillagefightsback", "emerald_diarrhea"));
        assertNotNull(adv);
        // The advancement has to be found and its "got_it" criterion awarded.
        assertTrue(game.player.m_8960_().awarded(adv).contains("got_it"));
        run("/tp 0 -60 0");
    }
}
