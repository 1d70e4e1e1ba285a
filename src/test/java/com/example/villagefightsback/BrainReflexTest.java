/*
 * Tests the reflexes the brain runs each cycle. Each reaction to harm, fire, a broken gate or
 * deaths is paid from the node's emeralds and written to a per-node log. Costs are checked through
 * the balance after a 40-tick wait, and through the log lines with everything up to the first ": "
 * cut off.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.example.villagefightsback.wall.WallBlock;
import com.example.villagefightsback.wall.WallPlan;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

/** The brain's reflexes: what befalls the village is answered from the node's emeralds and logged. */
class BrainReflexTest extends BrainGame {

    @Test
    void aHurtVillagerAndDeathsBringASettlerAGuardAndAGolem() {
        BlockPos node = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 500);
        for (int i = 0; i < 6; i++) run("/summon minecraft:villager " + (2 + i) + " -60 503");
        run("/summon minecraft:zombie -3 -60 497");
        use(node, new ItemStack(Items.f_42616_, 30));
        Zombie zombie = near(Zombie.class, node, 8).get(0);
        List<Villager> villagers = near(Villager.class, node, 12);
        // One point of damage from the zombie is a hurt, not a death. The reflex sends a settler
        // for 10, leaving 30 - 10 = 20.
        villagers.get(0).m_6469_(overworld().m_269111_().m_269333_(zombie), 1);
        game.tick(40);
        assertEquals(20, econ(node).getEmeralds());
        // Five villagers killed by the zombie cost a guard and a golem, 3 + 9, leaving 20 - 12 =
        // 8. The log keeps the three entries in this order.
        for (int i = 1; i < 6; i++) villagers.get(i).m_6469_(overworld().m_269111_().m_269333_(zombie), 1000);
        game.tick(40);
        assertEquals(8, econ(node).getEmeralds());
        List<String> log = BrainReflexes.logFor(at(node));
        assertEquals(List.of("Settler sent: Golem Factory (-10)", "Guard raised (-3)", "Iron golem forged (-9)"),
                log.stream().map(s -> s.substring(s.indexOf(": ") + 2)).toList());
    }

    @Test
    void fireIsDousedAndABrokenGateResealed() {
        // These are the same four beds, 12 blocks around the centre, as in the growth tests, so a
        // wall plan gets made.
        for (int[] d : new int[][] {{12, 0}, {-12, 0}, {0, 12}, {0, -12}}) {
            run("/setblock " + d[0] + " -60 " + (1500 + d[1]) + " minecraft:red_bed[part=head]");
        }
        run("/summon minecraft:villager 2 -60 1502");
        BlockPos node = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 1500);
        use(node, new ItemStack(Items.f_42616_, 10));
        game.tick(40);
        WallPlan plan = data().getWallPlan(at(node));
        plan.raiseDirectly(overworld(), Integer.MAX_VALUE);
        // The plan's first fake cobble block serves as the door that gets broken by hand.
        BlockPos door = plan.blocks().stream().filter(b -> b.type() == WallBlock.BlockType.FAKE_COBBLE).findFirst().orElseThrow().pos();
        breakWith(door, ItemStack.f_41583_);
        BlockPos fire = node.m_7918_(4, 0, 4);
        overworld().m_7731_(fire, Blocks.f_50083_.m_49966_(), 3);
        game.tick(40);
        assertTrue(overworld().m_8055_(door).m_60713_(ModBlocks.FAKE_COBBLESTONE.get()));
        assertTrue(overworld().m_8055_(fire).m_60795_());
        // Resealing the door and dousing the fire take 2 of the 10 emeralds, leaving 8.
        assertEquals(8, econ(node).getEmeralds());
        assertTrue(BrainReflexes.logFor(at(node)).stream().anyMatch(s -> s.endsWith("Fire doused (1, -1)")));
        assertTrue(BrainReflexes.logFor(at(node)).stream().anyMatch(s -> s.endsWith("Resealed 1 door(s) (-1)")));
    }

    @Test
    void aFallenGolemSendsALureTowerSettlerAndThreeFallenGuardsABarracksOne() {
        for (int i = 0; i < 3; i++) run("/summon minecraft:villager " + (2 + i) + " -60 2503");
        BlockPos node = place(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get(), 0, 2500);
        goTo(node.m_7918_(0, 0, -4));
        // Stage 3 is set by command rather than reached through donations.
        run("/thevillagefightsback brain_stage_set 3");
        run("/summon minecraft:iron_golem 3 -60 2497");
        near(net.minecraft.world.entity.animal.IronGolem.class, node, 8).forEach(g -> g.m_6074_());
        game.tick(40);
        // Three guards killed in the same cycle give only one Barracks entry, so the log holds
        // exactly two entries.
        for (int i = 0; i < 3; i++) run("/summon guardvillagers:guard " + (i - 3) + " -60 2497");
        near(standin.guardvillagers.Guard.class, node, 8).forEach(g -> g.m_6074_());
        game.tick(40);
        List<String> log = BrainReflexes.logFor(at(node));
        assertEquals(List.of("Settler sent: Lure Tower (-12)", "Settler sent: Barracks (-12)"),
                log.stream().map(s -> s.substring(s.indexOf(": ") + 2)).toList());
    }
}
