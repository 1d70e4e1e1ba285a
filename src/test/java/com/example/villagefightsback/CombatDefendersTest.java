/*
 * Exercises the wall turrets, the Defender and Gigachad golems and the Vindictive units in the
 * live game. Each test spawns its units from items or commands at its own x column, adds zombies
 * as targets, and reads health, fire, position and target after a set number of ticks. The damage
 * checks assume zombies start at 100 health, so a loss of 28 or more with fire marks a rocket and
 * a small loss a bullet. The iron-T test checks that a turret placed on a T of iron blocks becomes
 * a Defender golem and uses up the blocks, while a diagonal shape does not. Tests that change the
 * player's health or the brain stage set it back before they end.
 */
package com.example.villagefightsback;

import static com.example.villagefightsback.CombatProjectilesTest.armAt;
import static com.example.villagefightsback.CombatProjectilesTest.run;
import static com.example.villagefightsback.CombatProjectilesTest.zombie;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

/** The wall turrets, the Defender and Gigachad golems and the infected Vindictive units. */
class CombatDefendersTest extends GameTest {

    /**
     * Takes the box of the block at y -60 and grows it by r on every side.
     */
    private static <T extends Entity> List<T> near(Class<T> type, int x, int z, double r) {
        return overworld().m_45976_(type, new AABB(new BlockPos(x, -60, z)).m_82400_(r));
    }

    /** Places a turret with its spawn item on the floor at x,z (the player stands two blocks south). */
    private static WallDefenderEntity turret(String item, int x, int z) {
        armAt(x + 0.5, z + 2.5, item);
        run("useon " + x + " -61 " + z);
        return near(WallDefenderEntity.class, x, z, 0.5).get(0);
    }

    @Test
    void turretShootsTheNearestEnemyItCanSeeAndTheAggroPlayerFirst() {
        // The hidden zombie stands behind a two-high stone wall at z -3. The seen zombie is ten
        // blocks east and the farther one is fourteen blocks east, so only the nearest visible one
        // should be hit.
        Zombie hidden = zombie(500.5, -5.0);
        Zombie seen = zombie(510.5, 0.5);
        Zombie farther = zombie(514.5, 0.5);
        run("/setblock 500 -60 -3 minecraft:stone");
        run("/setblock 500 -59 -3 minecraft:stone");
        // its own shell of protecting glass, inside two blocks, hides nothing and lets its bullets out
        run("/setblock 501 -60 0 thevillagefightsback:protecting_glass[facing=east]");
        WallDefenderEntity t = turret("wall_defender", 500, 0);
        assertEquals(100.0F, t.m_21233_());
        // Within three ticks the first shot hits only the seen zombie, and the next shot comes 20
        // ticks later.
        game.tick(3);
        assertTrue(seen.m_21223_() < 100 && hidden.m_21223_() == 100 && farther.m_21223_() == 100);
        game.tick(20);
        assertTrue(seen.m_21223_() < 90, "fires again after 20 ticks");
        // The effect marks the player as the village's enemy. The loop waits up to 25 ticks for
        // the turret to switch to the player.
        run("/effect give @s thevillagefightsback:enemy_of_the_village 30");
        float before = game.player.m_21223_();
        for (int i = 0; i < 25 && game.player.m_21223_() == before; i++) game.tick(1);
        assertTrue(game.player.m_21223_() < before, "the village's enemy is shot first");
        t.m_146870_();
    }

    @Test
    void stageFourTurretsFireRocketsFarOffButLureTowerTurretsOnlyGuns() {
        Zombie far = zombie(620.5, 0.5);
        WallDefenderEntity t = turret("wall_defender_stage4", 600, 0);
        game.tick(10);
        // The stage-four turret reaches a zombie 20 blocks away with a rocket, which takes at
        // least 28 health and sets it on fire.
        assertTrue(far.m_21223_() <= 100 - 28 && far.m_6060_(), "a rocket: " + far.m_21223_());
        t.m_146870_();
        far.m_146870_();

        Zombie other = zombie(720.5, 0.5);
        // Setting the brain to stage four and then placing a lure tower node spawns a turret at
        // the tower. That turret fires bullets only, so its target loses under 10 health and does
        // not burn.
        run("/setblock 700 -61 0 thevillagefightsback:village_brain_node");
        run("/tp 700.5 -60 2.5");
        run("/thevillagefightsback brain_stage_set 4");
        run("/setblock 700 -61 4 thevillagefightsback:lure_tower_node");
        WallDefenderEntity gunOnly = near(WallDefenderEntity.class, 700, 4, 1).get(0);
        game.tick(3);
        assertTrue(other.m_21223_() > 90 && other.m_21223_() < 100 && !other.m_6060_(), "a bullet, not a rocket");
        assertFalse(gunOnly.isStage4Visual());
        run("/thevillagefightsback brain_stage_set 1"); // the node stays: the later turrets must not take its stage
    }

    @Test
    void defenderGolemHas150HealthAndShootsItsTarget() {
        Zombie z = zombie(812.5, 0.5);
        armAt(800.5, 3.5, "defender_golem");
        run("useon 800 -61 0");
        DefenderGolemEntity golem = near(DefenderGolemEntity.class, 800, 0, 1).get(0);
        assertEquals(150.0F, golem.m_21233_());
        // The loop waits up to 100 ticks.
        for (int i = 0; i < 100 && z.m_21223_() == 100; i++) game.tick(1); // it picks a target now and then
        // The hit has to land while the golem is more than four blocks from the zombie.
        assertTrue(z.m_21223_() < 100 && golem.m_20270_(z) > 4, "shot from afar");
    }

    /** Builds body and leg at x,-60/-59 (leg below) with arms along the given axis offsets. */
    private static void ironT(int x, int z, int ax, int az) {
        // Four iron blocks: the leg at -60, the body at -59, and one arm on each side of the body
        // along the given offset.
        for (int[] p : new int[][] {{0, -60, 0}, {0, -59, 0}, {ax, -59, az}, {-ax, -59, -az}}) {
            overworld().m_46597_(new BlockPos(x + p[0], p[1], z + p[2]), Blocks.f_50075_.m_49966_());
        }
    }

    @Test
    void aTurretOnAnIronTBecomesADefenderGolemEitherWayRoundButNotOnAWrongShape() {
        ironT(900, 0, 1, 0);
        armAt(900.5, 3.5, "wall_defender");
        run("useon 900 -59 0");
        assertEquals(1, near(DefenderGolemEntity.class, 900, 0, 2).size());
        assertTrue(near(WallDefenderEntity.class, 900, 0, 3).isEmpty());
        // Becoming a golem removes the T: the body and the east arm are air afterwards.
        assertTrue(overworld().m_8055_(new BlockPos(900, -59, 0)).m_60795_() && overworld().m_8055_(new BlockPos(901, -59, 0)).m_60795_());

        // north-south arms, the last block placed by the player under a standing turret
        ironT(920, 0, 0, 1);
        // With the north arm removed the shape is incomplete, so the turret stays a turret until
        // the player places the missing block on the north face.
        overworld().m_46597_(new BlockPos(920, -59, -1), Blocks.f_50016_.m_49966_());
        armAt(920.5, 3.5, "wall_defender");
        run("useon 920 -59 0");
        assertEquals(1, near(WallDefenderEntity.class, 920, 0, 3).size(), "not yet a T");
        armAt(920.5, 3.5, "minecraft:iron_block");
        run("useon 920 -59 0 north");
        assertEquals(1, near(DefenderGolemEntity.class, 920, 0, 2).size());

        // diagonal arms are no T
        overworld().m_46597_(new BlockPos(940, -60, 0), Blocks.f_50075_.m_49966_());
        overworld().m_46597_(new BlockPos(940, -59, 0), Blocks.f_50075_.m_49966_());
        overworld().m_46597_(new BlockPos(941, -59, 1), Blocks.f_50075_.m_49966_());
        overworld().m_46597_(new BlockPos(939, -59, -1), Blocks.f_50075_.m_49966_());
        armAt(940.5, 3.5, "wall_defender");
        run("useon 940 -59 0");
        assertTrue(near(DefenderGolemEntity.class, 940, 0, 3).isEmpty());
        assertEquals(1, near(WallDefenderEntity.class, 940, 0, 3).size());
    }

    @Test
    void gigachadComesArmedAndHoldsFireWhenAlliesStandNearItsTarget() {
        Zombie guarded = zombie(1015.5, 0.5);
        run("/summon minecraft:villager 1015.5 -60 3.5");
        // A villager three blocks south of the target has its movement speed set to zero so that
        // it stays beside the target.
        near(net.minecraft.world.entity.npc.Villager.class, 1015, 3, 1).get(0).m_21051_(Attributes.f_22279_).m_22100_(0.0);
        armAt(1000.5, 3.5, "gigachad_golem");
        run("useon 1000 -61 0");
        GigachadGolemEntity g = near(GigachadGolemEntity.class, 1000, 0, 1).get(0);
        assertEquals(ModItems.ROCKET_LAUNCHER.get(), g.m_21205_().m_41720_());
        assertEquals(15.0, g.m_21133_(Attributes.f_22284_));
        assertEquals(200.0F, g.m_21223_());
        // While the villager stands near the target, 20 ticks pass without any damage to the
        // target.
        game.tick(20);
        assertEquals(100.0F, guarded.m_21223_(), "no rocket with a villager beside the target");
        near(net.minecraft.world.entity.npc.Villager.class, 1015, 3, 1).forEach(Entity::m_146870_);
        // Once the villager is gone, the loop waits up to 40 ticks for the rocket.
        for (int i = 0; i < 40 && guarded.m_21223_() == 100; i++) game.tick(1);
        assertTrue(guarded.m_21223_() <= 100 - 28, "rocket once the way is clear");
        guarded.m_146870_();
        g.m_6710_(null);

        // A zombie four blocks away counts as close. A rise of more than one block within 20 ticks
        // shows the jump.
        Zombie close = zombie(1004.5, 0.5);
        double y = g.m_20186_();
        boolean rose = false;
        for (int i = 0; i < 20 && !rose; i++) {
            game.tick(1);
            rose = g.m_20186_() > y + 1;
        }
        assertTrue(rose, "a close target sets off the wind-charge jump");
        int launches = 0;
        // From the 40th pass on, the zombie is moved 12 and then 4 blocks east of the golem in
        // turn, and pass 42 ticks twice. A launch is counted whenever upward speed crosses 0.9, so
        // any second jump within these 47 ticks would be seen.
        for (int i = 0; i < 46; i++) { // it lands, then the target steps out of the combo range and back, within the cooldown
            if (i >= 40) close.m_6021_(g.m_20185_() + (i % 2 == 0 ? 12 : 4), -60, g.m_20189_());
            double vy = g.m_20184_().f_82480_;
            game.tick(1 + (i == 42 ? 1 : 0));
            if (g.m_20184_().f_82480_ > 0.9 && vy < 0.9) launches++;
        }
        assertEquals(0, launches, "no second jump within the 5 s cooldown");
    }

    @Test
    void vindictiveUnitsHuntThePlayerAndDoNotBurn() {
        armAt(1100.5, 0.5, "fire_grenade");
        run("/summon thevillagefightsback:vindictive_guard 1106.5 -60 0.5");
        run("/summon thevillagefightsback:vindictive_gigachad 1106.5 -60 -3.5");
        VindictiveGuardEntity guard = near(VindictiveGuardEntity.class, 1106, 0, 1).get(0);
        VindictiveGigachadEntity golem = near(VindictiveGigachadEntity.class, 1106, -4, 1).get(0);
        assertTrue(guard.m_21532_() && golem.m_21532_(), "persistent");
        run("use");
        boolean guardHunts = false, golemHunts = false;
        // The player's maximum health goes to 1000 and is refilled every tick so they survive
        // while the units close in. It is set back to 20 after the loop.
        game.player.m_21051_(Attributes.f_22276_).m_22100_(1000.0); // lives through a rocket while watched
        // Both units have up to 200 ticks to target the player after the grenade. Each flag stays
        // true once it is set.
        for (int i = 0; i < 200 && !(guardHunts && golemHunts); i++) {
            game.player.m_21153_(1000.0F);
            game.tick(1);
            guardHunts |= guard.m_5448_() == game.player;
            golemHunts |= golem.m_5448_() == game.player;
        }
        game.player.m_21051_(Attributes.f_22276_).m_22100_(20.0);
        assertTrue(guardHunts && golemHunts, "both hunt the player");
        assertFalse(guard.m_6060_() || golem.m_6060_(), "fire-immune");
    }
}
