package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.phys.AABB;
import standin.Console;

/** The launcher boots the mod and answers what is typed at its console. */
class LauncherTest extends GameTest {

    @Test
    void typedCommandsAreAnsweredAndUnknownOnesRefused() {
        Console console = new Console(game);
        console.run("/thevillagefightsback config air_strikes_appear_at_stage");
        assertTrue(lastChat().contains("air_strikes_appear_at_stage"), lastChat());
        console.run("/no_such_command");
        assertTrue(game.player.standinChat.contains("Unknown or incomplete command, see below for error"));
    }

    @Test
    void sceneCommandsChangeTheWorld() {
        Console console = new Console(game);
        console.run("/setblock 4 -60 4 minecraft:oak_log[axis=x]");
        assertEquals("minecraft:oak_log[axis=x]", overworld().m_8055_(new BlockPos(4, -60, 4)).toString());
        console.run("/summon minecraft:zombie 6 -60 6");
        assertEquals(1, overworld().m_45976_(Zombie.class, new AABB(new BlockPos(6, -60, 6)).m_82400_(2)).size());
        console.run("break 4 -60 4");
        assertTrue(overworld().m_8055_(new BlockPos(4, -60, 4)).m_60795_());
    }
}
