/*
 * Moves the player between the overworld and the Limbo level with the potions and gravel and
 * checks what each step leaves: the room's walls and nest, mobs leashed to gravel and sent back
 * when it breaks, and the beds, potion and void that return the player. Tests share one game, so
 * each setting changed is restored in a finally. summonZombie(), throwVolatileAtFeet(),
 * soulInInventory() and the assert helpers make up the steps repeated across the tests.
 */
package com.example.villagefightsback.limbo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.example.villagefightsback.LimboSoulGravelItem;
import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import standin.VanillaCommands;

/** Jobs 1-3: the banish into the Limbo room, the gravel leash, and the ways back. */
class LimboBanishTest extends LimboGame {

    @Test
    void drinkingTheLimboPotionBanishesThePlayerIntoTheRoom() {
        toOverworld(20, 20);
        drink();
        assertEquals(limbo(), game.player.m_9236_());
        // The player lands at the room centre, (0.5, 61, 0.5).
        assertEquals(new Vec3(0.5, 61, 0.5), game.player.m_20182_());
        assertTrue(game.player.standinChat.contains("Get out. Now."));
        assertEquals(Items.f_42590_, game.player.m_21205_().m_41720_());
        // Fake bedrock at a floor corner, a ceiling corner and a side wall.
        for (BlockPos p : new BlockPos[] {new BlockPos(-11, 60, -11), new BlockPos(10, 81, 10), new BlockPos(-11, 70, 3)}) {
            assertTrue(limbo().m_8055_(p).m_60713_(ModBlocks.FAKE_BEDROCK.get()), p.toString());
        }
        assertTrue(limbo().m_8055_(new BlockPos(0, 70, 0)).m_60795_());
        assertNotNull(bed());
        assertFalse(limbo().m_8055_(new BlockPos(-8, 82, -8)).m_60795_(), "the egg nest on the roof");
    }

    @Test
    void theRoofNestHoldsOneToThreeEggsOnItsFreeCells() {
        int eggs = 0;
        // The nest is the 3×3 cells at y=83 from -9 to -7.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-9, 83, -9), new BlockPos(-7, 83, -7))) {
            if (limbo().m_8055_(p).m_60713_(ModBlocks.LIMBO_EGG.get())) eggs++;
        }
        assertTrue(eggs >= 1 && eggs <= 3, eggs + " eggs");
    }

    @Test
    void aBanishedMobIsLeashedToGravelThatReturnsItWhenBroken() {
        toOverworld(40, 40);
        Zombie zombie = summonZombie(42, 40);
        throwVolatileAtFeet();
        // The gravel marks the zombie's spot at (42,-60,40).
        BlockPos gravel = new BlockPos(42, -60, 40);
        assertNotNull(find(limbo(), zombie.m_20148_()));
        assertTrue(overworld().m_8055_(gravel).m_60713_(ModBlocks.LIMBO_GRAVEL.get()));
        run("break 42 -60 40");
        assertReturnedTo(zombie.m_20148_(), 42.5, 40.5);

        // Silk Touch: the leash becomes a soul, carried and placed again elsewhere.
        throwVolatileAtFeet();
        ItemStack pick = new ItemStack(Items.f_42385_);
        pick.m_41663_(Enchantments.f_44985_, 1);
        hold(pick);
        // Silk Touch breaks the gravel; the player then stands on the spot for 15 ticks to pick up
        // the drop.
        run("break 42 -60 40", "/tp 42.5 -60 40.5", "wait 15");
        assertNotNull(find(limbo(), zombie.m_20148_()));
        ItemStack soul = soulInInventory();
        String name = soul.m_41720_().m_7626_(soul).getString();
        assertTrue(name.endsWith("'s Soul"), name);
        hold(soul.m_41777_());
        soul.m_41774_(1);
        // Placed on y=-61, so the gravel stands at (46,-60,40), where the zombie then returns.
        run("useon 46 -61 40", "wait 80");
        assertNotNull(find(limbo(), zombie.m_20148_()), "a placed soul keeps the leash");
        run("break 46 -60 40");
        assertReturnedTo(zombie.m_20148_(), 46.5, 40.5);

        // Unstable gravel (max health over the threshold) gives its mob back after its countdown.
        run("/thevillagefightsback config unstable_limbo_gravel_HP_threshold 10");
        try {
            run("/tp 44.5 -60 40.5");
            throwVolatileAtFeet();
            assertNotNull(find(limbo(), zombie.m_20148_()));
            // Still in Limbo after 560 ticks and back by 620, with the gravel at (46,-60,40) gone.
            run("wait 560");
            assertNotNull(find(limbo(), zombie.m_20148_()));
            run("wait 60");
            assertReturnedTo(zombie.m_20148_(), 46.5, 40.5);
            assertTrue(overworld().m_8055_(new BlockPos(46, -60, 40)).m_60795_());
        } finally {
            // Puts the threshold back to 150 for the later tests.
            run("/thevillagefightsback config unstable_limbo_gravel_HP_threshold 150");
        }
    }

    @Test
    void bedsThePotionAndTheVoidTakeThePlayerBack() {
        toOverworld(20, 20);
        drink();
        // 300 ticks pass before the room's bed is used.
        run("wait 300");
        BlockPos bed = bed();
        run("useon " + bed.m_123341_() + " 61 " + bed.m_123343_());
        assertAt(overworld(), 20.5, -60, 20.5);

        drink();
        // A bed set in the room also sends the player back to where they drank.
        run("/setblock 5 61 5 minecraft:red_bed", "useon 5 61 5");
        assertAt(overworld(), 20.5, -60, 20.5);

        drink();
        drink();
        // Drinking twice in a row leaves the player at (0.5, -60, 0.5).
        assertAt(overworld(), 0.5, -60, 0.5);

        run("/tp 30 -200 30", "wait 2");
        // The first fall into the void lifts the player to 2 below the Limbo level's m_151558_
        // height; a second fall returns them to the overworld.
        assertAt(limbo(), 30, limbo().m_151558_() - 2, 30);
        run("/tp 30 -200 30", "wait 15");
        assertEquals(Level.f_46430_, game.player.m_9236_().m_46472_());
    }

    /** A zombie at night, so that it does not burn to death in the sun through the returns. */
    private static Zombie summonZombie(int x, int z) {
        // Time 18000 is night, and the zombie is summoned at the block centre.
        run("/time set 18000", "/summon minecraft:zombie " + (x + 0.5) + " -60 " + (z + 0.5));
        Zombie zombie = (Zombie) VanillaCommands.resolveEntity(game.player, "minecraft:zombie");
        zombie.m_21557_(true);
        return zombie;
    }

    /** Throws a volatile potion straight down, then waits for the leash to be made. */
    private static void throwVolatileAtFeet() {
        // A pitch of 90 aims the throw straight down; 25 ticks give the leash time to form.
        game.player.m_146926_(90);
        hold(ModItems.VOLATILE_LIMBO_POTION.get());
        run("use", "wait 25");
    }

    private static ItemStack soulInInventory() {
        // Returns the first soul gravel stack in the main inventory list.
        for (ItemStack s : game.player.m_150109_().f_35974_) if (LimboSoulGravelItem.isSoulGravel(s)) return s;
        throw new AssertionError("no soul gravel carried");
    }

    private static void assertReturnedTo(UUID id, double x, double z) {
        assertNull(find(limbo(), id));
        Entity back = find(overworld(), id);
        assertNotNull(back);
        // Each axis is allowed 1 block of slack.
        assertEquals(x, back.m_20185_(), 1.0);
        assertEquals(z, back.m_20189_(), 1.0);
    }

    private static void assertAt(Object level, double x, double y, double z) {
        assertEquals(level, game.player.m_9236_());
        // The position must match exactly, with no tolerance.
        assertEquals(new Vec3(x, y, z), game.player.m_20182_());
    }
}
