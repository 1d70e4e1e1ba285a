/*
 * Places a node, advances the clock with tick, then reads the node's saved data, the entities
 * within a radius and the messages on the network channel. Donated stacks raise the level in
 * order, and each level adds its part: wall plan and builders, then defenders, then expansion and
 * outer wall, then the dome. Each test works at its own z (500, 1500, 2500), far from the other
 * tests' radius checks.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.example.villagefightsback.goal.WallBuildGoal;
import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.VillageDiscoveryPacket;
import com.example.villagefightsback.wall.WallPlan;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The village's growth, driven by the brain's cycle: founding, the wall, defenders, expansion, dome, strikes. */
class BrainGrowthTest extends BrainGame {

    /** Four beds 12 blocks around (x, z): enough for a wall plan. */
    private static void beds(int x, int z) {
        // Each offset pair is (dx, dz), so one bed head goes 12 blocks out along each axis in both
        // directions, at floor height.
        for (int[] d : new int[][] {{12, 0}, {-12, 0}, {0, 12}, {0, -12}}) {
            run("/setblock " + (x + d[0]) + " -60 " + (z + d[1]) + " minecraft:red_bed[part=head]");
        }
    }

    @Test
    void aNodeWithoutVillagersFoundsASettlementThenPlansItsWallAndPromotesBuilders() {
        beds(0, 500);
        BlockPos node = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 500);
        // Forty ticks bring the founders but not the wall plan, which only appears by tick 200.
        game.tick(40);
        List<Villager> settlers = near(Villager.class, node, 30);
        // Only settlers tagged as founders are counted, so exactly seven must have been made.
        assertEquals(7, settlers.stream().filter(v -> v.getPersistentData().m_128471_(FoundingManager.NBT_FOUNDING)).count());
        assertEquals(null, data().getWallPlan(at(node)));
        game.tick(160);
        assertNotNull(data().getWallPlan(at(node)));
        // The list was taken at tick 40, so the builder must be one of the founders; orElseThrow
        // fails the test when none has the role.
        Villager builder = settlers.stream().filter(BuilderRole::isBuilder).findFirst().orElseThrow();
        assertTrue(builder.f_21345_.m_148105_().stream().anyMatch(w -> w.m_26015_() instanceof WallBuildGoal));
    }

    @Test
    void eachLevelAddsItsPartToAWalledVillage() {
        beds(0, 1500);
        run("/summon minecraft:villager 2 -60 1502");
        BlockPos node = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 1500);
        game.tick(40);
        WallPlan plan = data().getWallPlan(at(node));
        plan.raiseDirectly(overworld(), Integer.MAX_VALUE); // the builders' work (walls are their own job)
        game.tick(40);
        assertTrue(near(WallDefenderEntity.class, node, 60).isEmpty()); // not before level 2
        // 32 lifts level 1 to level 2. At that level the finished wall gets one defender per gate
        // and protecting glass at a spot taken from the first gate.
        use(node, new ItemStack(Items.f_42616_, 32));
        game.tick(40);
        assertTrue(plan.isComplete());
        assertEquals(plan.gates().size(), near(WallDefenderEntity.class, node, 60).size());
        BlockPos turret = plan.gates().get(0).m_6630_(4);
        assertTrue(overworld().m_8055_(turret.m_122029_()).m_60713_(ModBlocks.PROTECTING_GLASS.get()));

        // 256 more reaches level 3 and starts the expansion.
        use(node, new ItemStack(Items.f_42616_, 256));
        game.tick(40);
        assertTrue(near(Villager.class, node, 80).stream().anyMatch(v -> v.getPersistentData().m_128471_(ExpansionManager.NBT_EXPANSION)));
        // Polls every 40 ticks, at most 30 times, until the outer wall plan is recorded.
        for (int t = 0; t < 1200 && data().getOuterWallPlan(at(node)) == null; t += 40) game.tick(40); // after the expansion
        assertNotNull(data().getOuterWallPlan(at(node)));

        use(node, new ItemStack(Items.f_42616_, 512));
        game.tick(40);
        assertTrue(data().isDomeBuilt(at(node)));
        run("/summon minecraft:zombie 3 -60 1503");
        Zombie zombie = near(Zombie.class, node, 8).get(0);
        Villager v = near(Villager.class, node, 60).get(0);
        int chat = game.player.standinChat.size();
        v.m_6469_(overworld().m_269111_().m_269333_(zombie), 1);
        game.tick(20);
        v.m_6469_(overworld().m_269111_().m_269333_(zombie), 1); // within the cooldown
        // Two hurts 20 ticks apart give a single warning line, so the strike's cooldown lasts
        // longer than 20 ticks.
        assertEquals(1, game.player.standinChat.subList(chat, game.player.standinChat.size()).stream()
                .filter(s -> s.contains("Something is falling from the sky")).count());
    }

    @Test
    void playersDiscoverAVillageOnceAndSunsetBringsAnEmeraldBat() {
        BlockPos node = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 2500);
        run("/summon minecraft:villager 2 -60 2502");
        goTo(node.m_7918_(200, 0, 0));
        game.tick(40);
        // The baseline is taken while the player is 200 blocks away. Exactly one more packet after
        // the move to 50 blocks means discovery is sent once, not on every check during the 80
        // ticks.
        long sent = discoveries();
        goTo(node.m_7918_(50, 0, 0));
        game.tick(80);
        assertEquals(sent + 1, discoveries());
        run("/time set 12000");
        game.tick(40);
        assertEquals(1, near(EmeraldBat.class, node, 8).size());
    }

    private static long discoveries() {
        return ModNetwork.CHANNEL.sentToClient.stream().filter(m -> m instanceof VillageDiscoveryPacket).count();
    }
}
