/*
 * Spawns General Darius from his spawn item or from a levelled brain node, then checks his health,
 * weapon and helmet, his boss bar, whom he targets, his guard escort, and his return home with a
 * refund. As asserted here, his targets come in this order: the Wither Storm first, then whoever
 * hit him, then the mob with the highest threat, with a zombie not counted at all. The squad test
 * changes two config values and sets them back at its end. Each test sits far apart in x so that
 * its mobs stay out of the others' reach.
 */
package com.example.villagefightsback;

import static com.example.villagefightsback.CombatProjectilesTest.armAt;
import static com.example.villagefightsback.CombatProjectilesTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.phys.AABB;
import standin.guardvillagers.Guard;
import standin.witherstormmod.WitherStorm;

/** General Darius: his gear, his boss bar, whom he hunts, his guard squad and his way home. */
class CombatDariusTest extends GameTest {

    /**
     * Takes the box of the block at y -60 and grows it by r on every side.
     */
    private static <T extends Entity> List<T> near(Class<T> type, int x, int z, double r) {
        return overworld().m_45976_(type, new AABB(new BlockPos(x, -60, z)).m_82400_(r));
    }

    @Test
    void dariusComesGearedUpWithHisBarAndHuntsTheBiggestThreatButHitsBackFirst() {
        run("/time set 18000");
        run("/summon minecraft:elder_guardian 20.5 -60 0.5");
        run("/summon minecraft:ravager 20.5 -60 6.5");
        run("/summon minecraft:zombie 8.5 -60 0.5");
        armAt(0.5, 4.5, "general_darius_spawn");
        run("useon 0 -61 0");
        GeneralDariusEntity darius = near(GeneralDariusEntity.class, 0, 0, 1).get(0);
        assertEquals(50.0F, darius.m_21233_());
        assertEquals(ModItems.ALIEN_SMASHER.get(), darius.m_21205_().m_41720_());
        assertEquals(ModArmor.LIMBO_HELMET.get(), darius.m_6844_(EquipmentSlot.HEAD).m_41720_());
        // Two ticks are enough for him to pick a target and announce it in chat.
        game.tick(2);
        assertTrue(lastChat().startsWith("General Darius hunts ") && darius.m_5448_() instanceof Ravager,
                "the ravager (100) outranks the elder guardian (80); the zombie (20) is no threat: " + lastChat());
        List<ServerBossEvent> bars = game.player.standinBossBars;
        ServerBossEvent bar = bars.get(bars.size() - 1);
        assertEquals("General Darius", bar.getName().getString());
        // Raising both his maximum health and his current health to 1000 keeps him alive through
        // the player's hit and makes the bar fraction easy to read: 600 of 1000 gives 0.6.
        darius.m_21051_(net.minecraft.world.entity.ai.attributes.Attributes.f_22276_).m_22100_(1000.0);
        darius.m_21153_(1000.0F);
        run("attack " + darius.m_19879_());
        game.tick(1);
        assertEquals(game.player, darius.m_5448_(), "his attacker comes first");
        darius.m_21153_(600.0F);
        game.tick(1);
        assertEquals(0.6F, bar.getProgress(), 0.01F, "the bar follows his health");
        // The elder guardian is still where it was summoned.
        assertTrue(near(ElderGuardian.class, 20, 0, 2).size() == 1);
    }

    @Test
    void theWitherStormComesBeforeHisAttackerAndTheBiggestThreat() {
        // The Wither Storm stands 30 blocks east, farther away than the ravager, and still
        // outranks both the ravager and the attacker.
        run("/summon minecraft:ravager -1990.5 -60 0.5");
        run("/summon witherstormmod:wither_storm -1970.5 -60 0.5");
        armAt(-2000.5, 4.5, "general_darius_spawn");
        run("useon -2001 -61 0");
        GeneralDariusEntity darius = near(GeneralDariusEntity.class, -2001, 0, 1).get(0);
        run("attack " + darius.m_19879_());
        game.tick(1);
        assertTrue(darius.m_5448_() instanceof WitherStorm, "target: " + darius.m_5448_());
    }

    @Test
    void aBrainSummonsDariusWithHisSquadAndHeGoesHomeWhenNotToldToRemain() {
        // Sets three guards to come with him and turns off the setting that keeps him after the
        // fight, so the test can watch him go home.
        run("/thevillagefightsback config guards_spawning_with_general_darius 3");
        run("/thevillagefightsback config general_darius_remains false");
        run("/setblock 1000 -61 0 thevillagefightsback:village_brain_node");
        armAt(1000.5, 3.5, "minecraft:emerald");
        // The 63 given emeralds join the one held, making a full stack of 64 to donate.
        run("/give minecraft:emerald 63");
        run("/thevillagefightsback brain_stage_set 4");
        run("useon 1000 -61 0");
        GlobalPos brain = GlobalPos.m_122643_(overworld().m_46472_(), new BlockPos(1000, -61, 0));
        int stored = BrainNodeData.get(game.server).econ(brain).getEmeralds();
        assertTrue(stored >= 64, "donated: " + stored);
        // The ravager ten blocks east is the threat the brain answers. The loop waits up to 100
        // ticks for Darius to appear near the node.
        run("/summon minecraft:ravager 1010.5 -60 0.5");
        for (int i = 0; i < 100 && near(GeneralDariusEntity.class, 1000, 0, 30).isEmpty(); i++) game.tick(1);
        GeneralDariusEntity darius = near(GeneralDariusEntity.class, 1000, 0, 30).get(0);
        assertEquals(brain, darius.getHomeBrain());
        assertTrue(near(Guard.class, (int) darius.m_20185_(), (int) darius.m_20189_(), 5).size() >= 3, "his escort");
        // The stored count is read after he is summoned, so the refund below is measured from it.
        int after = BrainNodeData.get(game.server).econ(brain).getEmeralds();
        run("/kill minecraft:ravager");
        // Once the threat is killed, the loop waits up to 200 ticks for him to leave.
        for (int i = 0; i < 200 && darius.m_6084_(); i++) game.tick(1);
        assertTrue(darius.m_213877_(), "gone home");
        assertEquals(after + 64, BrainNodeData.get(game.server).econ(brain).getEmeralds(), "refunded");
        // Restores the config values so that later tests see them unchanged.
        run("/thevillagefightsback config guards_spawning_with_general_darius 0");
        run("/thevillagefightsback config general_darius_remains true");
    }
}
