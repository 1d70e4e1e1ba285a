/*
 * Drives a running game through console commands, summons and ticks to check the emerald faction:
 * an emerald hit infects a victim that rises in emerald form, factions leave each other alone, a
 * dead unit raises mites and buffs survivors, the cap refuses new units, and scouts wander off.
 * Each test builds its scene at its own coordinates. Slow outcomes are polled in bounded tick
 * loops, so a missing behaviour fails an assertion instead of hanging. Tests that change config or
 * move the player set them back before finishing.
 */
package com.example.villagefightsback;

import static com.example.villagefightsback.EmeraldScene.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.example.villagefightsback.infection.InfectionManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

/** The emerald faction (jobs 6-10): infection and conversion, loyalty, a unit's death, the cap, scouts. */
class EmeraldFactionTest extends GameTest {

    /**
     * Looks only at height -60, the floor every scene here summons on, so callers give just x, z
     * and a radius; the predicate passed keeps the entities the tests treat as alive.
     */
    private static <T extends LivingEntity> List<T> within(Class<T> type, int x, int z, double r) {
        return overworld().m_6443_(type, new AABB(new BlockPos(x, -60, z)).m_82400_(r), LivingEntity::m_6084_);
    }

    @Test
    void anEmeraldHitInfectsAndTheVictimRisesInEmeraldFormWithItsWeapon() {
        run("/setblock 20 -60 -70 thevillagefightsback:village_brain_node"); // its village's wall and paths stay clear of the scene
        // The economy record is looked up by dimension and position, so this reads the same record
        // the conversion later feeds; the count is taken before anything happens.
        BrainNodeData.Econ econ = BrainNodeData.get(game.server).econ(GlobalPos.m_122643_(overworld().m_46472_(), new BlockPos(20, -60, -70)));
        int emeralds = econ.getEmeralds();
        Cow victim = summon("minecraft:cow", 20, -60, 0);
        victim.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        EmeraldZombie unit = summon("thevillagefightsback:emerald_zombie", 22, -60, 0);
        boolean infected = false;
        // Stops as soon as the victim dies, or after 1200 ticks. The infection flag is OR-ed every
        // tick because the effect can be gone once the victim is dead, so a single check after the
        // loop could miss it.
        for (int t = 0; t < 1200 && victim.m_6084_(); t++) {
            game.tick(1);
            infected |= victim.m_21023_(ModEffects.EMERALD_INFECTION.get());
        }
        assertTrue(infected && !victim.m_6084_(), "infected, then killed");
        // The dead victim's position is still readable, and the risen form is searched within a
        // block of it.
        BlockPos at = victim.m_20183_();
        List<EmeraldCow> risen = overworld().m_6443_(EmeraldCow.class, new AABB(at).m_82400_(1), e -> true);
        assertEquals(1, risen.size());
        assertTrue(risen.get(0).m_21205_().m_150930_(Items.f_42383_), "keeps its weapon");
        // The infested path goes on the block under the spot where the victim died.
        assertTrue(block(at.m_123341_(), at.m_123342_() - 1, at.m_123343_()).m_60713_(ModBlocks.INFESTED_PATH.get()));
        assertEquals(emeralds + 1, econ.getEmeralds(), "a convert feeds the node nearby");

        // Second half: the player stands at 26 -60 0 and takes 1000 damage from the unit, and
        // exactly one skeleton or phantom must rise there.
        run("/tp 26 -60 0");
        game.player.m_6469_(game.player.m_269291_().m_269333_(unit), 1000);
        assertEquals(1, overworld().m_6443_(LivingEntity.class, new AABB(new BlockPos(26, -60, 0)).m_82400_(1),
                e -> e instanceof EmeraldSkeleton || e instanceof EmeraldPhantom).size(), "a 20 HP player leaves a 20 HP unit");
        assertTrue(block(26, -61, 0).m_60713_(ModBlocks.INFESTED_PATH.get()));
    }

    @Test
    void aConvertLaysNoInfestedPathOnABlockTheInfectionSpares() {
        // The chest sits directly under the cow, which is summoned one block higher at -59.
        run("/setblock 200 -60 200 minecraft:chest");
        Cow victim = summon("minecraft:cow", 200, -59, 200);
        // The effect and the kill run in one call with no tick between, so conversion happens on
        // the death itself.
        run("/effect give " + victim.m_19879_() + " thevillagefightsback:emerald_infection 60", "/kill " + victim.m_19879_());
        assertEquals(1, within(EmeraldCow.class, 200, 200, 2).size(), "converted");
        assertEquals("minecraft:chest", id(200, -60, 200));
    }

    @Test
    void factionsNeverTargetEachOtherAndPlayersOnlyByConfig() {
        EmeraldZombie unit = summon("thevillagefightsback:emerald_zombie", 40, -60, 40);
        Villager villager = summon("minecraft:villager", 42, -60, 40);
        EmeraldCow kin = summon("thevillagefightsback:emerald_cow", 40, -60, 42);
        IronGolem golem = summon("minecraft:iron_golem", 44, -60, 40);
        // The targets are checked on every one of the 200 ticks, so even a brief wrong target
        // fails.
        for (int t = 0; t < 200; t++) {
            game.tick(1);
            assertTrue(unit.m_5448_() != villager && unit.m_5448_() != kin && unit.m_5448_() != golem, "unit target");
            assertTrue(golem.m_5448_() != unit && golem.m_5448_() != kin, "golem target");
        }
        // With the golem and villager gone, the player is the only target left: it is moved four
        // blocks from the unit on the z axis and marked as an Enemy of the Village.
        run("/kill " + golem.m_19879_(), "/kill " + villager.m_19879_(), "/tp " + (int) unit.m_20185_() + " -60 " + (int) (unit.m_20189_() - 4),
                "/effect give @s thevillagefightsback:enemy_of_the_village 600");
        game.tick(100);
        assertNotEquals(game.player, unit.m_5448_(), "not while the config forbids it");
        run("/thevillagefightsback config emerald_mobs_are_hostile_to_player true");
        boolean hunted = false;
        for (int t = 0; t < 400 && !hunted; t++) { // the target goal looks now and then (1 in 10)
            game.tick(1);
            hunted = unit.m_5448_() == game.player;
        }
        // Config, position and effect are reset before the assertion, so a failure still leaves
        // the world the way later tests expect.
        run("/thevillagefightsback config emerald_mobs_are_hostile_to_player false", "/tp 0 -60 0");
        game.player.m_21195_(ModEffects.ENEMY_OF_THE_VILLAGE.get());
        assertTrue(hunted, "an Enemy of the Village is hunted when the config allows it; target " + unit.m_5448_() + " at " + unit.m_20182_() + " alive " + unit.m_6084_());
    }

    @Test
    void aDeadUnitRaisesMitesFromInfestedPathsAndBuffsTheSurvivors() {
        game.tick(600); // a fresh mite window
        // Five paths at x 60, 62, 64, 66 and 68, one block under the floor.
        for (int i = 0; i < 5; i++) InfectionManager.placeInfestedPath(overworld(), new BlockPos(60 + 2 * i, -61, 60));
        EmeraldCow survivor = summon("thevillagefightsback:emerald_cow", 60, -60, 64);
        survivor.m_21557_(true);
        run("/kill " + summon("thevillagefightsback:emerald_cow", 62, -60, 62).m_19879_());
        // Five paths but only three mites; the second death below adds none, which shows the limit
        // is per window.
        assertEquals(3, within(EmeraldEndermite.class, 64, 60, 6).size(), "three mites a window");
        // The first death leaves this buff at amplifier 0, and the second death raises it to 1.
        assertEquals(0, survivor.m_21124_(MobEffects.f_19600_).m_19564_());
        assertNotNull(survivor.m_21124_(MobEffects.f_19606_));
        assertNotNull(survivor.m_21124_(MobEffects.f_19605_));
        run("/kill " + summon("thevillagefightsback:emerald_cow", 62, -60, 62).m_19879_());
        assertEquals(3, within(EmeraldEndermite.class, 64, 60, 6).size(), "no more in the window");
        assertEquals(1, survivor.m_21124_(MobEffects.f_19600_).m_19564_(), "buffs stack");
    }

    @Test
    void thePopulationCapRefusesNewUnitsAndFeedsTheNearest() {
        // Cap lowered to 2; the finally block puts it back at 50 and returns the player to the
        // origin.
        run("/thevillagefightsback config emerald_mobs_max_number 2", "/tp -300 -60 300");
        try {
            EmeraldCow first = summon("thevillagefightsback:emerald_cow", -300, -60, 304);
            first.m_21557_(true);
            assertNotNull(summon("thevillagefightsback:emerald_cow", -302, -60, 304));
            // The third summon gets null and an explanation in chat.
            assertNull(summon("thevillagefightsback:emerald_cow", -304, -60, 304));
            assertTrue(lastChat().contains("No emerald unit was summoned"), lastChat());
            // Using the pig spawn item on the ground is refused as well, with an action bar
            // message instead of chat.
            hold(ModItems.EMERALD_PIG_SPAWN.get(), 1);
            run("useon -300 -61 302");
            assertTrue(game.player.standinActionBar.get(game.player.standinActionBar.size() - 1).contains("No emerald unit was spawned"));
            assertEquals(2, within(LivingEntity.class, -302, 304, 8).stream().filter(Factions::isEmerald).count());
            Cow cow = summon("minecraft:cow", -300, -60, 306);
            double before = first.m_21233_();
            // The cow dies to the first unit while the cap is full, so no convert rises; the first
            // unit's max health grows by 10 instead.
            cow.m_6469_(cow.m_269291_().m_269333_(first), 1000);
            assertEquals(before + 10, first.m_21233_(), 1e-6, "the vetoed convert feeds the nearest unit");
            assertEquals(2, within(LivingEntity.class, -302, 304, 8).stream().filter(Factions::isEmerald).count());
        } finally {
            run("/thevillagefightsback config emerald_mobs_max_number 50", "/tp 0 -60 0");
            hold(Items.f_42616_, 1);
        }
    }

    @Test
    void scoutsRoamAwayFromTheBrainNode() {
        run("/setblock -240 -60 -240 thevillagefightsback:village_brain_node");
        EmeraldCat cat = summon("thevillagefightsback:emerald_cat", -238, -60, -240);
        // Polls for up to 6000 ticks until the value reaches 15 * 15; the assertion repeats the
        // bound, so a timeout fails rather than passes.
        for (int t = 0; t < 6000 && cat.m_20275_(-240, -60, -240) < 15 * 15; t++) game.tick(1); // a random roam
        assertTrue(cat.m_20275_(-240, -60, -240) >= 15 * 15, "roamed off: " + cat.m_20182_());
    }
}
