/*
 * Checks the mobs the mod's eggs hatch and what happens to them in fights, using the shared run,
 * armAt and zombie helpers on the shared game. hatch uses an egg on a ground block and takes the
 * mob standing on it, so the tests space their hatch spots apart along x to keep each search to
 * one mob. Config switches are turned back after use, and the Mega Brutal test places a brain node
 * before hatching its mobs.
 */
package com.example.villagefightsback;

import static com.example.villagefightsback.CombatProjectilesTest.armAt;
import static com.example.villagefightsback.CombatProjectilesTest.run;
import static com.example.villagefightsback.CombatProjectilesTest.zombie;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import standin.guardvillagers.Guard;

/** The staged defender eggs, the upgraded guard's death blast and Mega Brutal mode. */
class CombatVillageUnitsTest extends GameTest {

    /**
     * The player stands 3 blocks south of the target and uses the egg on the ground block at y
     * -61; the mob is searched for in the block above, grown by 0.6.
     */
    private static Mob hatch(String egg, int x) {
        armAt(x + 0.5, 3.5, egg);
        run("useon " + x + " -61 0");
        return overworld().m_45976_(Mob.class, new AABB(new BlockPos(x, -60, 0)).m_82400_(0.6)).get(0);
    }

    /**
     * Looks an item up by its full id in the item registry.
     */
    private static Item item(String id) {
        return BuiltInRegistries.ITEM.m_7745_(new ResourceLocation(id));
    }

    @Test
    void stagedEggsHatchTheirMobAlreadyAtItsStageAndArmed() {
        // Each row holds the egg name, its expected stage and the expected main-hand item; the
        // iron golem row expects the empty stack's item, so it hatches empty-handed.
        Object[][] eggs = {
                {"villager_stage1", 1, Items.f_42428_}, {"villager_stage3", 3, ModItems.ALIEN_SLASHER.get()},
                {"villager_stage4", 4, ModItems.ALIEN_ERADICATOR.get()}, {"guard_stage1", 1, Items.f_42383_},
                {"guard_stage3", 3, ModItems.MACE.get()}, {"guard_stage4", 4, ModItems.MACE.get()},
                {"iron_golem", 1, ItemStack.f_41583_.m_41720_()}, {"gigachad_golem", 4, ModItems.ROCKET_LAUNCHER.get()}};
        // x steps by 4 per egg, and each search box is only 2.2 wide, so neighbouring hatches
        // never share a box.
        int x = 0;
        for (Object[] e : eggs) {
            Mob mob = hatch((String) e[0], x += 4);
            int stage = (int) e[1];
            // Stages 3 and 4 count as upgraded; only stage 4 counts as stage 4.
            assertEquals(stage >= 3, UpgradeState.isUpgraded(mob), e[0] + " upgraded");
            assertEquals(stage == 4, UpgradeState.isStage4(mob), e[0] + " stage 4");
            assertEquals(e[2], mob.m_21205_().m_41720_(), e[0] + " weapon");
            // Only the eggs whose names start with guard must hatch a Guard.
            assertEquals(((String) e[0]).startsWith("guard"), mob instanceof Guard, (String) e[0]);
        }
        Item egg = item("thevillagefightsback:guard_stage3");
        // The tint comes from the client's colour table; layer 0 and layer 1 give the egg's two
        // colours.
        var tint = Minecraft.m_91087_().standinItemColors.get(egg);
        assertEquals(0x8E9BA8, tint.getColor(new ItemStack(egg), 0));
        assertEquals(0x2BBF4E, tint.getColor(new ItemStack(egg), 1));
    }

    /** An upgraded guard on 1 health, struck down by a zombie's blow. */
    private static void guardSlainByZombie(int x) {
        // 1 health makes the zombie's single blow fatal.
        Mob guard = hatch("guard_stage3", x);
        guard.m_21153_(1.0F);
        zombie(x + 1.5, 0.5).m_7327_(guard);
        // The guard is dead straight after the blow; the tick that follows lets its death play out
        // in the world.
        assertFalse(guard.m_6084_());
        game.tick(1);
    }

    private static boolean fireNear(int x) {
        // Searches a 9 by 9 area, 9 blocks tall, around x and z 0 for any fire block, returning at
        // the first one found.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(x - 4, -64, -4), new BlockPos(x + 4, -56, 4))) {
            if (overworld().m_8055_(p).m_60713_(Blocks.f_50083_)) return true;
        }
        return false;
    }

    @Test
    void anUpgradedGuardSlainByAMonsterGoesOutInAFieryBlastUnlessTheConfigSaysNo() {
        // Spots 200 and 300 lie 100 blocks apart, so fire from the first blast cannot reach the
        // second search.
        guardSlainByZombie(200);
        assertTrue(overworld().m_8055_(new BlockPos(200, -61, 0)).m_60795_(), "the blast broke the ground");
        assertTrue(fireNear(200), "and left fire");
        run("/thevillagefightsback config guards_drop_fire_grenade_upon_death false");
        guardSlainByZombie(300);
        // With the option off, neither a hole nor fire may appear.
        assertFalse(overworld().m_8055_(new BlockPos(300, -61, 0)).m_60795_() || fireNear(300));
        // Switched back on, the state the first half of this test relied on.
        run("/thevillagefightsback config guards_drop_fire_grenade_upon_death true");
    }

    @Test
    void megaBrutalBuffsUnitsNearANodeGivesGuardsSmashersAndBringsGolemsToFarTargets() {
        // The node is set into the ground 10 blocks north of where the guard hatches.
        run("/setblock 1000 -61 -10 thevillagefightsback:village_brain_node");
        Mob guard = hatch("guard_stage3", 1000);
        Mob golem = hatch("iron_golem", 1010);
        Zombie far = zombie(1040.5, 0.5);
        // The golem is given a target 30 blocks away.
        golem.m_6710_(far);
        run("/thevillagefightsback config mega_brutal_mode true");
        // 41 ticks pass after the mode is switched on before its effects are checked.
        game.tick(41);
        assertNotNull(guard.m_21124_(MobEffects.f_19600_));
        // Amplifier 2 is level III, since effect amplifiers count from 0.
        assertEquals(2, guard.m_21124_(MobEffects.f_19605_).m_19564_(), "level III");
        assertEquals(ModItems.ALIEN_SMASHER.get(), guard.m_21205_().m_41720_());
        // Closer than 6 blocks after starting 30 away means it was moved to its target.
        assertTrue(golem.m_20270_(far) < 6, "teleported next to its target");
        run("/thevillagefightsback config mega_brutal_mode false");
        guard.m_6710_(zombie(guard.m_20185_() + 4, guard.m_20189_())); // within its mace's reach wherever it strolled
        boolean leapt = false, kept = true;
        for (int i = 0; i < 60 && !(leapt && guard.m_20096_()); i++) { // to the first landing: a slain target may change the weapon
            game.tick(1);
            // An upward speed above 0.5 per tick counts as a leap.
            leapt |= guard.m_20184_().f_82480_ > 0.5;
            kept &= guard.m_21205_().m_41720_() == ModItems.ALIEN_SMASHER.get();
        }
        assertTrue(leapt && kept, "leapt " + leapt + ", kept the smasher " + kept);
    }
}
