/*
 * Drives the world through a Console with slash commands and the "useon" and "break" lines, then
 * checks blocks at y -60 and the live item entities around them. place puts one scaffold item in
 * the main hand and uses it on y -61, where scaffold() then finds the block at y -60. Each test
 * teleports to its own area (x 100, 200, 300) before it ticks time.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;
import net.minecraft.world.phys.AABB;
import standin.Console;

/** Cheap scaffold comes and goes; phaser walls open for the village only. */
class WallScaffoldTest extends GameTest {

    static void run(String line) {
        new Console(game).run(line);
    }

    static boolean scaffold(int x, int z) {
        return overworld().m_8055_(new BlockPos(x, -60, z)).m_60713_(ModBlocks.CHEAP_SCAFFOLD.get());
    }

    static void place(int x, int z) {
        game.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModBlocks.CHEAP_SCAFFOLD_ITEM.get()));
        run("useon " + x + " -61 " + z);
    }

    static int drops(int x, int z) {
        // Counts the live item entities in the block's box grown by 2.
        return overworld().m_6443_(ItemEntity.class, new AABB(new BlockPos(x, -60, z)).m_82400_(2), Entity::m_6084_).size();
    }

    @Test
    void cheapScaffoldDropsOnlyWithSilkTouchAndGoesThirtySecondsAfterItsGroupWasPlaced() {
        run("/tp 100 -60 95 0 0");
        place(100, 100);
        // The second scaffold comes 30 ticks after the first, within 60 ticks (three seconds), so
        // both share one group timer.
        game.tick(30);
        place(102, 100); // within the same three seconds: one group
        // Now 100 ticks have passed, so the scaffold at 104, and the two after it, start a second
        // group.
        game.tick(70);
        place(104, 100); // a group of its own
        assertTrue(scaffold(100, 100) && scaffold(102, 100) && scaffold(104, 100));

        place(106, 100);
        place(108, 100);
        game.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        run("break 106 -60 100");
        assertEquals(0, drops(106, 100), "no drop by hand");
        ItemStack silk = new ItemStack(Items.f_42385_);
        silk.m_41663_(Enchantments.f_44985_, 1);
        game.player.m_21008_(InteractionHand.MAIN_HAND, silk);
        run("break 108 -60 100");
        assertEquals(1, drops(108, 100), "Silk Touch keeps it");

        // 540 ticks on, the first group is 640 ticks old, past its 600 (thirty seconds), while the
        // second is 540 and stays; after 100 more ticks it is 640 and goes.
        game.tick(600 - 100 + 40);
        assertTrue(!scaffold(100, 100) && !scaffold(102, 100), "the first group is gone");
        assertTrue(scaffold(104, 100), "the second group stands till its own time");
        game.tick(100);
        assertTrue(!scaffold(104, 100));
    }

    @Test
    void cheapScaffoldBurnsAwayBesideFire() {
        run("/tp 200 -60 195 0 0");
        place(200, 200);
        for (int[] d : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
            run("/setblock " + (200 + d[0]) + " -60 " + (200 + d[1]) + " minecraft:fire");
        }
        // Polls in 20-tick steps for at most 560 ticks, below the 600-tick lifetime, so a pass
        // means the fire removed it.
        for (int t = 0; t < 560 && scaffold(200, 200); t += 20) game.tick(20);
        assertTrue(!scaffold(200, 200), "burnt before its thirty seconds were up");
    }

    @Test
    void phaserWallsLetVillagersAndGolemsThroughButStopAZombie() {
        run("/tp 300 -60 290 0 0");
        // Each gate column at x 303 has fake cobblestone on even z or fake obsidian on odd z, from
        // y -60 to -58, under real cobblestone.
        for (int z = 296; z <= 306; z++) { // gate columns: three phaser blocks under a solid top
            for (int y = -60; y <= -58; y++) {
                run("/setblock 303 " + y + " " + z + " thevillagefightsback:fake_" + (z % 2 == 0 ? "cobblestone" : "obsidian"));
            }
            run("/setblock 303 -57 " + z + " minecraft:cobblestone");
        }
        int z = 298;
        // The three mobs start at z 298, 301 and 304. Each is steered to x 307.5 for 40 ticks and
        // passes when it ends beyond x 304.
        for (String type : new String[] {"minecraft:villager", "minecraft:iron_golem", "minecraft:zombie"}) {
            run("/summon " + type + " 300 -60 " + z);
            Mob m = overworld().m_6443_(Mob.class, new AABB(new BlockPos(300, -60, z)).m_82400_(0.5), Entity::m_6084_).get(0);
            for (int t = 0; t < 40; t++) {
                m.m_21573_().m_26519_(307.5, -60, z + 0.5, 1.0);
                game.tick(1);
            }
            assertEquals(!type.endsWith("zombie"), m.m_20185_() > 304, type + " at " + m.m_20182_());
            // a pathfinder sees the gate as ally-passable: free for the village, closed (negative) for others
            BlockPathTypes gate = new WalkNodeEvaluator().m_8086_(overworld(), 303, -60, z);
            assertEquals(!type.endsWith("zombie"), m.getPathfindingMalus(gate) >= 0, type + " on " + gate);
            z += 3;
        }
        // a fake obsidian on a fake cobblestone, open above, is no floor to stand on: the village walks through
        for (z = 310; z <= 312; z++) {
            run("/setblock 303 -60 " + z + " thevillagefightsback:fake_cobblestone");
            run("/setblock 303 -59 " + z + " thevillagefightsback:fake_obsidian");
        }
        run("/summon minecraft:villager 300 -60 311");
        Mob v = overworld().m_6443_(Mob.class, new AABB(new BlockPos(300, -60, 311)).m_82400_(0.5), Entity::m_6084_).get(0);
        for (int t = 0; t < 40; t++) {
            v.m_21573_().m_26519_(307.5, -60, 311.5, 1.0);
            game.tick(1);
        }
        assertTrue(v.m_20185_() > 304, "villager at " + v.m_20182_());
    }
}
