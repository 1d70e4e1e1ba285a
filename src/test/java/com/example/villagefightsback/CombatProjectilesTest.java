/*
 * Drives the game through console lines and ticks to check each ranged weapon. A zombie target is
 * summoned and pinned in place, the player is re-equipped and placed facing east, then the weapon
 * is used and the world is ticked until the shot lands. The static helpers run, zombie and armAt
 * act on the single game shared from GameTest, and CombatVillageUnitsTest imports them too, so
 * every call changes that shared world. Health assertions count down from the 100 health that
 * zombie gives each target.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import standin.Console;

/** The thrown and fired weapons: fire grenade, rocket launcher, wind charge, and the turret's bullets. */
class CombatProjectilesTest extends GameTest {

    static void run(String line) {
        // Each line goes through a new Console bound to the shared game.
        new Console(game).run(line);
    }

    /** Summons a tough zombie (100 health, no armour) at x -60 z, at night. */
    static Zombie zombie(double x, double z) {
        run("/time set 18000");
        run("/summon minecraft:zombie " + x + " -60 " + z);
        // The box is 0.2 wide around the summon spot and one block tall, so get(0) finds the
        // zombie just summoned; the tests keep their zombies apart so no two fall in the same box.
        Zombie zombie = overworld().m_45976_(Zombie.class, new AABB(x - 0.1, -60, z - 0.1, x + 0.1, -59, z + 0.1)).get(0);
        zombie.m_21051_(Attributes.f_22284_).m_22100_(0.0);
        // The cap is raised to 100 before health is set below, because health can never be set
        // above the maximum.
        zombie.m_21051_(Attributes.f_22276_).m_22100_(100.0);
        zombie.m_21051_(Attributes.f_22279_).m_22100_(0.0); // stands where it was put
        zombie.m_21153_(100.0F);
        return zombie;
    }

    /** Heals the player, empties its inventory, gives the items (first one held), stands it at x,z looking east. */
    static void armAt(double x, double z, String... items) {
        // Heals to the player's current maximum health.
        game.player.m_21153_(game.player.m_21233_());
        var inv = game.player.m_150109_().f_35974_;
        // Every slot of the main inventory list is emptied, so item counts and the held item start
        // from nothing.
        for (int i = 0; i < inv.size(); i++) inv.set(i, ItemStack.f_41583_);
        // Bare names get the mod namespace; an id that already has a colon is given unchanged.
        for (String item : items) run("/give " + (item.contains(":") ? item : "thevillagefightsback:" + item));
        // Yaw -90 faces east, towards positive x, which is where every test puts its targets.
        run("/tp " + x + " -60 " + z + " -90 0");
        // One tick lets the teleport and the new inventory take effect before the test acts.
        game.tick(1);
    }

    /**
     * Adds up the stack sizes of all inventory stacks holding the mod item with this path, so two
     * single stacks count 2.
     */
    private static int count(String item) {
        return game.player.m_150109_().f_35974_.stream()
                .filter(s -> s.m_41720_() == net.minecraft.core.registries.BuiltInRegistries.ITEM.m_7745_(
                        new net.minecraft.resources.ResourceLocation("thevillagefightsback", item)))
                .mapToInt(ItemStack::m_41613_).sum();
    }

    @Test
    void fireGrenadeSetsEveryoneNearTheImpactAlightAndTheGroundOnFire() {
        // The targets stand 5 blocks east of the player, 0, 2 and 6 blocks along z from the line
        // of the throw, on either side of the 3-block burning radius.
        Zombie hit = zombie(105.5, 0.5);
        Zombie near = zombie(105.5, 2.5);
        Zombie far = zombie(105.5, 6.5);
        armAt(100.5, 0.5, "fire_grenade", "fire_grenade");
        run("use");
        // Two grenades were given, so one left proves exactly one was thrown.
        assertEquals(1, count("fire_grenade"), "one thrown");
        game.tick(10);
        assertTrue(hit.m_6060_() && near.m_6060_(), "alight within 3");
        assertTrue(!far.m_6060_(), "not beyond 3");
        boolean fire = false;
        // Scans a box 6 wide, 3 tall and 6 deep around the impact for any fire block; the OR keeps
        // the flag true once a block matches.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(103, -61, -2), new BlockPos(108, -59, 3))) {
            fire |= overworld().m_8055_(p).m_60713_(Blocks.f_50083_);
        }
        assertTrue(fire, "fire on the ground");
    }

    @Test
    void rocketLauncherFiresAHeldRocketOnReleaseThenCoolsDown() {
        Zombie target = zombie(215.5, 0.5);
        armAt(200.5, 0.5, "rocket_launcher", "rocket", "rocket");
        run("use");
        run("release");
        assertEquals(1, count("rocket"), "one rocket used");
        game.tick(10);
        // The direct hit must take at least 28 of the target's 100 health, leaving 72 or less.
        assertTrue(target.m_21223_() <= 100 - 28, "direct hit: " + target.m_21223_());
        assertTrue(target.m_6060_(), "set on fire");
        // With the destroy-blocks option off, the block under the target must be unchanged.
        assertTrue(overworld().m_8055_(new BlockPos(215, -61, 0)).m_60713_(Blocks.f_50440_), "blocks kept by default");
        run("use");
        run("release");
        // A second shot straight away must not use up a rocket.
        assertEquals(1, count("rocket"), "the launcher is cooling down");
        // 40 ticks is 2 seconds at 20 ticks per second.
        game.tick(40);
        run("/thevillagefightsback config creature_rocket_explosion_destroy_blocks true");
        // A stone block two blocks past the target, in the line of fire, gives the blast something
        // to break.
        run("/setblock 217 -60 0 minecraft:stone");
        run("use");
        run("release");
        assertEquals(0, count("rocket"), "ready after 2 s");
        game.tick(10);
        assertTrue(overworld().m_8055_(new BlockPos(217, -60, 0)).m_60795_(), "the config lets it break blocks");
        // Switched back off, since later tests share the same game.
        run("/thevillagefightsback config creature_rocket_explosion_destroy_blocks false");
        game.tick(40);
        run("use");
        // With no rocket left, use must not start aiming.
        assertFalse(game.player.m_6117_(), "no rocket, no aiming");
        game.player.m_150110_().f_35937_ = true; // creative
        try {
            run("use");
            run("release");
            // Counts rocket entities within 8 blocks of the player, proving that a shot left with
            // no rocket in the inventory.
            assertEquals(1, overworld().m_45976_(RocketEntity.class, game.player.m_20191_().m_82400_(8)).size(), "free in creative");
        } finally {
            // Cleared in finally so no later test runs with the player in creative.
            game.player.m_150110_().f_35937_ = false;
        }
    }

    @Test
    void windChargePushesLivingThingsNearItsBurstOutward() {
        Zombie hit = zombie(305.5, 0.5);
        // The second zombie stands 1.2 blocks along z from the line of the shot, close enough to
        // be caught by the burst.
        Zombie beside = zombie(305.5, 1.7);
        armAt(300.5, 0.5, "wind_charge");
        run("use");
        game.tick(4);
        assertEquals(99.0F, hit.m_21223_(), 0.01F, "1 damage on a direct hit");
        // Positive z speed means pushed away from the burst, and feet above -60 mean lifted off
        // the floor.
        assertTrue(beside.m_20184_().f_82481_ > 0 && beside.m_20186_() > -60, "pushed away and up");
    }

    @Test
    void turretBulletsHurtAndFallOffWithFlightTime() {
        Zombie target = zombie(410.5, 0.5);
        armAt(400.5, 2.5, "wall_defender");
        // Using the wall defender on the ground block at x 400 z 0 sets up the turret whose
        // bullets hit the target 10 blocks east.
        run("useon 400 -61 0");
        // Three ticks let the bullet cross the gap: 10 × 39/40 = 9.75 damage, so 90.25 health is
        // expected.
        game.tick(3);
        // one bullet, 10 damage less its fall-off for the tick it flew
        assertEquals(100 - 10 * 39 / 40.0F, target.m_21223_(), 0.01F);
        // A second bullet is built by hand 3 blocks west of the target and 1.8 above its feet,
        // moving along x at SPEED, so it strikes at head height.
        BulletEntity bullet = new BulletEntity(overworld(), game.player);
        bullet.m_6034_(target.m_20185_() - 3, target.m_20186_() + 1.8, target.m_20189_());
        bullet.m_20334_(BulletEntity.SPEED, 0, 0);
        overworld().m_7967_(bullet);
        float before = target.m_21223_();
        // Reset so that the target takes this second hit so soon after the first.
        target.f_19802_ = 0;
        game.tick(1);
        // 5 × 1.5 × 39/40 = 7.3125 expected loss: the base 5 scaled by the head bonus and one tick
        // of fall-off.
        assertEquals(5 * 1.5F * 39 / 40.0F, before - target.m_21223_(), 0.01F, "a head hit does half as much again");
    }
}
