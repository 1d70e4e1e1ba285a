/*
 * Checks the rules the emerald jobs depend on: which form a mob rises as when an emerald unit
 * kills it (a direct mapping first, otherwise the form whose max health is nearest), that units
 * saved before a restart are kept while new summons are still capped, and how BlockMatcher picks
 * candidate blocks and builds their fertile or rich states. The convert helper stages one kill and
 * returns the path of the mob that rises; the last test parses block states from text.
 */
package com.example.villagefightsback;

import static com.example.villagefightsback.EmeraldScene.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.example.villagefightsback.infection.BlockMatcher;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import standin.Launcher;
import standin.VanillaCommands;

/** The rules the emerald jobs rest on: conversion forms, the cap's exemption and BlockMatcher. */
class EmeraldRulesTest extends GameTest {

    /** Kills a fresh mob of the type (max health set when positive) by an emerald unit; the id of what rises there. */
    private static String convert(String type, double maxHp, int x, EmeraldCow unit) {
        // Each kill gets its own x, with y and z fixed at -60 and 40.
        LivingEntity victim = summon(type, x, -60, 40);
        // A maxHp of 0 or less keeps the mob's default max health.
        if (maxHp > 0) victim.m_21051_(Attributes.f_22276_).m_22100_(maxHp);
        victim.m_6469_(victim.m_269291_().m_269333_(unit), 10000);
        // Takes the first living entity near the spot that is not the victim; get(0) throws if
        // nothing rose.
        Entity risen = overworld().m_6443_(LivingEntity.class, new AABB(new BlockPos(x, -60, 40)).m_82400_(1),
                e -> e != victim && e.m_6084_()).get(0);
        risen.m_146870_();
        // Only the path part of the id is returned, without the namespace, so a pig gives
        // "emerald_pig".
        return BuiltInRegistries.ENTITY_TYPE.m_7981_(risen.m_6095_()).m_135815_();
    }

    @Test
    void aConvertTakesItsDirectFormElseTheNearestMaxHealthCluster() {
        EmeraldCow unit = summon("thevillagefightsback:emerald_cow", 0, -60, 44);
        unit.m_21557_(true);
        assertEquals("emerald_pig", convert("minecraft:pig", 0, 10, unit));
        assertEquals("rich_sheep", convert("minecraft:sheep", 0, 14, unit));
        assertEquals("emerald_guardian", convert("minecraft:witch", 26, 18, unit), "26 is nearer 30 than 20");
        // 25 is midway between 20 and 30; the tie goes to the 20 HP cluster, where the faction
        // test shows skeletons and phantoms.
        assertTrue(Set.of("emerald_skeleton", "emerald_phantom").contains(convert("minecraft:witch", 25, 22, unit)), "a tie takes the lower");
        // A 14 HP vex lands in the cluster holding the cow and horse forms.
        assertTrue(Set.of("emerald_cow", "emerald_horse").contains(convert("minecraft:vex", 14, 26, unit)));
        assertEquals("emerald_iron_golem", convert("minecraft:ravager", 100, 30, unit));
        assertEquals("emerald_wither", convert("minecraft:ravager", 1000, 34, unit));
        // At the other end, a 1 HP pillager rises as a salmon.
        assertEquals("emerald_salmon", convert("minecraft:pillager", 1, 38, unit));
    }

    @Test
    void unitsLoadedFromDiskAreExemptFromTheCap() {
        // The three units exist before the cap is cut to 1, so the save holds more units than the
        // cap allows.
        for (int i = 0; i < 3; i++) EmeraldScene.<EmeraldCow>summon("thevillagefightsback:emerald_cow", 300 + 2 * i, -60, 300).m_21557_(true);
        run("/thevillagefightsback config emerald_mobs_max_number 1");
        try {
            game.stop();
            // Reboots from the saved world under the buildDir property, "target" if it is unset.
            game = Launcher.boot(Path.of(System.getProperty("buildDir", "target"), "test-worlds", "EmeraldRulesTest", "world"));
            assertEquals(3, overworld().m_6443_(EmeraldCow.class, new AABB(new BlockPos(302, -60, 300)).m_82400_(8), e -> true).size());
            // Summoning after the reload is still refused because the cap stays at 1.
            assertNull(summon("thevillagefightsback:emerald_cow", 2, -60, 2), "new ones are still capped");
        } finally {
            run("/thevillagefightsback config emerald_mobs_max_number 50");
        }
    }

    private static BlockState state(String text) throws Exception {
        return VanillaCommands.parseState(text);
    }

    private static String converted(String text, boolean rich) throws Exception {
        return BlockMatcher.convertedState(state(text), rich).toString();
    }

    @Test
    void blockMatcherTakesExposedPlainBlocksAndKeepsTheirShape() throws Exception {
        run("/setblock 100 -60 100 minecraft:stone");
        assertTrue(BlockMatcher.isCandidate(overworld(), new BlockPos(100, -60, 100), block(100, -60, 100)), "exposed stone");
        assertFalse(BlockMatcher.isCandidate(overworld(), new BlockPos(100, -62, 100), block(100, -62, 100)), "buried dirt");
        // None of these is a candidate, even when placed exposed at the surface.
        for (String s : new String[] {"minecraft:obsidian", "minecraft:chest", "minecraft:cobblestone", "minecraft:stone_bricks",
                "minecraft:quartz_block", "minecraft:dirt_path", "thevillagefightsback:fertile_dirt", "minecraft:bedrock"}) {
            run("/setblock 104 -60 100 " + s);
            assertFalse(BlockMatcher.isCandidate(overworld(), new BlockPos(104, -60, 100), block(104, -60, 100)), s);
        }
        assertEquals("thevillagefightsback:fertile_dirt", converted("minecraft:grass_block", false));
        assertEquals("thevillagefightsback:rich_stone", converted("minecraft:granite", true));
        assertEquals("thevillagefightsback:fertile_sand", converted("minecraft:sandstone", false), "sand comes before stone");
        // Block properties carry over to the converted state.
        assertEquals("thevillagefightsback:fertile_basalt[axis=x]", converted("minecraft:basalt[axis=x]", false));
        assertEquals("thevillagefightsback:rich_log[axis=z]", converted("minecraft:oak_log[axis=z]", true));
        // Putting the original id back into the converted state must give back the original state
        // text, property for property.
        assertEquals(converted("minecraft:cobblestone_stairs[facing=east,half=top]", false)
                .replace("thevillagefightsback:fertile_stairs", "minecraft:cobblestone_stairs"),
                state("minecraft:cobblestone_stairs[facing=east,half=top]").toString(), "stairs keep their shape");
        // A fertile block can be upgraded; a rich one cannot.
        assertTrue(BlockMatcher.isFertileUpgradable(state("thevillagefightsback:fertile_stone")));
        assertFalse(BlockMatcher.isFertileUpgradable(state("thevillagefightsback:rich_stone")));
    }
}
