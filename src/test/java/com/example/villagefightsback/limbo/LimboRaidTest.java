/*
 * Checks the Very Bad Omen chain that starts with time in Limbo, and how a single Limbo raider
 * moves. The first test drinks the Limbo potion twice and reads the omen and chat lines after each
 * stay. It then counts raiders and phantoms within 60 blocks of a summoned villager. The second
 * test builds an obsidian tower with a stone wall before it and makes the raider target the player
 * on top.
 */
package com.example.villagefightsback.limbo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.example.villagefightsback.LimboPhantomEntity;
import com.example.villagefightsback.LimboRaider;
import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.ModEffects;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

/** Job 7: time in Limbo brings Very Bad Omen, which starts a raid of Limbo raiders that dig and pillar. */
class LimboRaidTest extends LimboGame {

    @Test
    void theOmenFromLimboStartsARaidOfLimboRaiders() {
        drink();
        // The omen is absent after 540 ticks and present by 640, so it must arrive inside that
        // window.
        run("wait 540");
        assertFalse(game.player.m_21023_(ModEffects.VERY_BAD_OMEN.get()));
        run("wait 100");
        assertTrue(game.player.m_21023_(ModEffects.VERY_BAD_OMEN.get()));
        assertTrue(game.player.standinChat.contains("§4Incoming..."));

        drink();
        run("/summon minecraft:villager -10 -60 -10", "wait 20");
        assertTrue(game.player.standinChat.contains("§4You should have left when I told you to."));
        // By the time the warning shows, the omen has been spent.
        assertFalse(game.player.m_21023_(ModEffects.VERY_BAD_OMEN.get()));
        run("wait 300");
        AABB village = new AABB(new BlockPos(-10, -60, -10)).m_82400_(60);
        List<Raider> raiders = overworld().m_45976_(Raider.class, village);
        assertFalse(raiders.isEmpty());
        assertTrue(raiders.stream().allMatch(r -> r instanceof LimboRaider), raiders.toString());
        assertTrue(overworld().m_45976_(LimboPhantomEntity.class, village).size() >= 2, "phantoms join each wave");
    }

    @Test
    void aLimboRaiderDigsThroughAndPillarsUpToItsTarget() {
        toOverworld(40, 30);
        // Two obsidian columns at x 29 and 30 rise from y -60 to -56, and the player stands on top
        // at -55. A two-high stone wall at x 32 lies between the tower and the raider at 34.5.
        for (int y = -60; y <= -56; y++) run("/setblock 29 " + y + " 30 minecraft:obsidian", "/setblock 30 " + y + " 30 minecraft:obsidian");
        run("/setblock 32 -60 30 minecraft:stone", "/setblock 32 -59 30 minecraft:stone");
        run("/summon thevillagefightsback:limbo_vindicator 34.5 -60 30.5");
        Mob raider = overworld().m_45976_(Mob.class, new AABB(new BlockPos(34, -60, 30)).m_82400_(1)).get(0);
        raider.m_6710_(game.player);
        run("/tp 29.5 -55 30.5", "wait 80");
        assertTrue(overworld().m_8055_(new BlockPos(32, -59, 30)).m_60795_(), "stone in its way is broken");
        assertTrue(overworld().m_8055_(new BlockPos(30, -58, 30)).m_60713_(Blocks.f_50080_), "obsidian is too tough");
        // x 31 is the gap between the stone and the tower, where the raider's scaffold must stand.
        assertTrue(overworld().m_8055_(new BlockPos(31, -59, 30)).m_60713_(ModBlocks.CHEAP_SCAFFOLD.get()));
        assertTrue(raider.m_20186_() > -58, "it climbed " + raider.m_20186_());
        assertEquals(30, raider.m_20183_().m_123343_());
        raider.m_146870_();
    }
}
