/*
 * Stops the running server and boots another to check state that must hold across the restart.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import standin.Launcher;

/** What must hold across a server's restart: the village spawn, and no stale village counts. */
class BrainRestartTest extends BrainGame {

    @Test
    void aWorldWithAVillageSpawnsThePlayerInIt() throws IOException {
        // The world folder is under buildDir, or under target when that property is unset. Booting
        // it again reloads the world the current game saved.
        Path world = Path.of(System.getProperty("buildDir", "target"), "test-worlds", "BrainRestartTest", "world");
        run("/place structure minecraft:village_plains 400 -60 300");
        run("/thevillagefightsback config player_spawn_in_village true");
        try {
            game.stop();
            // Without its data file the player joins fresh and is placed at the world spawn, which
            // must be the village at (400, Y, 300).
            Files.delete(world.resolve("playerdata").resolve(game.player.m_20148_() + ".dat")); // it joins as a new player
            game = Launcher.boot(world);
        } finally {
            run("/thevillagefightsback config player_spawn_in_village false");
        }
        assertEquals(new BlockPos(400, Y, 300), overworld().m_220360_());
        assertEquals(new BlockPos(400, Y, 300), game.player.m_20183_());
    }

    @Test
    void aNodeOfTheNextWorldIsNotJudgedByTheLastWorldsVillagers() throws IOException {
        BlockPos node = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 500);
        run("/summon minecraft:villager 3 -60 503");
        game.tick(40);
        game.stop();
        game = Launcher.boot(freshWorld("BrainRestartTest-next"));
        // This is the same spot where the first world's node had a villager. If this node were
        // removed, counts from the first world would still be in use.
        place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 500); // no villagers yet: it founds them
        game.tick(40);
        assertTrue(overworld().m_8055_(node).m_60713_(ModBlocks.VILLAGE_BRAIN_NODE.get()));
    }
}
