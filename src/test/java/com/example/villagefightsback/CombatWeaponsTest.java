/*
 * Has the console player strike zombies with the mod's melee weapons and compares the health left
 * with the damage each weapon should deal. Its own zombie helper takes block coordinates, keeps
 * the default 20 health and only removes armour. fallBeside sets up the mace's falling smash by
 * teleporting the player above the spot and ticking until the fall distance is reached; tests that
 * need an exact fall then overwrite the distance. Loops discard each zombie before the next round,
 * so the next one summoned at the same spot is the one found.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import standin.Console;

/** The alien axes, the mace and its enchantments, and the Alien Smasher, used by the player at the console. */
class CombatWeaponsTest extends GameTest {

    private static void run(String line) {
        new Console(game).run(line);
    }

    /** Summons a zombie at the spot (feet) at night, without its natural armour so hits count in full. */
    private static Zombie zombie(int x, int z) {
        run("/time set 18000");
        run("/summon minecraft:zombie " + (x + 0.5) + " -60 " + (z + 0.5));
        // The box is the block at the spot grown by 0.5, so a zombie left over at the same spot
        // would match too; this is why loops discard theirs.
        Zombie zombie = overworld().m_45976_(Zombie.class, new AABB(new BlockPos(x, -60, z)).m_82400_(0.5)).get(0);
        zombie.m_21051_(Attributes.f_22284_).m_22100_(0.0);
        return zombie;
    }

    /** Empties the player's hands and gives one item, held in the main hand. */
    private static void hold(String item) {
        emptyInventory();
        run("/give thevillagefightsback:" + item);
        game.tick(1); // the held item's attack modifiers apply on the next tick
    }

    static void emptyInventory() {
        var items = game.player.m_150109_().f_35974_;
        // Every main inventory slot is emptied, so the next given item is the only one.
        for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.f_41583_);
    }

    /** The player drops from above the floor next to x,z and ticks until it has fallen {@code fall}. */
    private static void fallBeside(int x, int z, float fall) {
        // The player comes down at block z - 1, beside the zombie rather than on it; the cast
        // truncates toward zero, so -58 + 1.5 = -56.5 becomes -56.
        run("/tp " + (x + 0.5) + " " + (int) (-58 + fall) + " " + (z - 0.5));
        // Motion and the fall counter are zeroed so the count starts at the new height.
        game.player.m_20334_(0, 0, 0);
        game.player.f_19789_ = 0;
        while (game.player.f_19789_ < fall) game.tick(1);
    }

    @Test
    void alienAxesAreNetheriteAxesThatGlintAndDoNotBurn() {
        for (String axe : new String[] {"alien_slasher", "alien_eradicator"}) {
            hold(axe);
            Zombie z = zombie(10, 0);
            run("attack " + z.m_19879_());
            assertEquals(20.0F - 10.0F, z.m_21223_(), 0.01F, axe); // 1 (fist) + 4 (netherite) + 5
            ItemStack held = game.player.m_21205_();
            assertTrue(held.m_41720_().m_5812_(held) && held.m_41720_().m_41475_(), axe);
            // Discarded so the next round's search finds only the new zombie.
            z.m_146870_();
        }
    }

    @Test
    void maceSmashAddsFallDamageByItsFormulaAndKnocksBackNeighbours() {
        hold("mace");
        Zombie victim = zombie(20, 0);
        Zombie neighbour = zombie(22, 0);
        neighbour.m_21557_(true); // it stays beside the victim while the player falls
        fallBeside(20, 0, 4.0F);
        // The fall actually reached can pass the 4 asked for, because the counter is read only
        // after a whole tick.
        float fall = game.player.f_19789_;
        run("attack " + victim.m_19879_());
        // 4 per block up to 3, then 2 per block: a fall of exactly 4 gives 12 + 2 × 1 = 14.
        float bonus = fall <= 3 ? 4 * fall : 12 + 2 * (fall - 3);
        // 6 is the mace's own hit, and health stops at 0: 20 - 6 - 14 leaves 0.
        assertEquals(Math.max(0, 20 - 6 - bonus), victim.m_21223_(), 0.01F);
        assertTrue(neighbour.m_20184_().f_82479_ > 0 && neighbour.m_20184_().f_82480_ > 0.5, "pushed away and up");
        assertEquals(0.0F, game.player.f_19789_, "the smash uses up the fall");

        // fall -> bonus: none up to 1.5, 4/block to 3, 2/block to 8, then 1/block
        float[][] cases = {{1.5F, 0}, {2F, 8}, {3F, 12}, {5F, 16}, {8F, 22}, {10F, 24}};
        // Each case sets the fall exactly after landing near it, so the table is followed: 5 gives
        // 12 + 2 × 2 = 16, and 10 gives 12 + 2 × 5 + 2 = 24.
        hold("mace");
        for (float[] c : cases) {
            Zombie z = zombie(30, 0);
            // 100 health, so even the largest loss of 6 + 24 cannot kill and every bonus is
            // measured in full.
            z.m_21051_(Attributes.f_22276_).m_22100_(100.0);
            z.m_21153_(100.0F);
            fallBeside(30, 0, c[0]);
            game.player.f_19789_ = c[0];
            run("attack " + z.m_19879_());
            assertEquals(100 - 6 - c[1], z.m_21223_(), 0.01F, "fall " + c[0]);
            z.m_146870_();
        }
    }

    @Test
    void densityBreachAndWindBurstChangeTheSmash() {
        hold("mace");
        ItemStack mace = game.player.m_21205_();
        // The enchantments are added to the held stack itself, so the next attack uses them.
        mace.m_41663_(ModEnchantments.DENSITY.get(), 2);
        mace.m_41663_(ModEnchantments.WIND_BURST.get(), 2);
        Zombie z = zombie(40, 0);
        fallBeside(40, 0, 2.0F);
        // Fall set to exactly 2, giving a base bonus of 8.
        game.player.f_19789_ = 2.0F;
        run("attack " + z.m_19879_());
        assertEquals(20 - 6 - 8 - 0.5F * 2 * 2, z.m_21223_(), 0.01F);       // Density II: +1 per block
        assertEquals(1.75, game.player.m_20184_().f_82480_, 1e-6);          // Wind Burst II launches
        z.m_146870_();

        // A fresh mace with no Density or Wind Burst, struck without a fall, isolates Breach.
        hold("mace");
        game.player.m_21205_().m_41663_(ModEnchantments.BREACH.get(), 4);
        Zombie armoured = zombie(44, 0);
        // 20 armour on the target, the amount Breach has to cut through.
        armoured.m_21051_(Attributes.f_22284_).m_22100_(20.0);
        run("attack " + armoured.m_19879_());
        // Breach IV (60 %): the hit is scaled as if the 20 armour were 8, then armour applies as usual
        float full = CombatRules.m_19272_(6, 20, 0), cut = CombatRules.m_19272_(6, 8, 0);
        assertEquals(20 - CombatRules.m_19272_(6 * cut / full, 20, 0), armoured.m_21223_(), 0.01F);
    }

    @Test
    void maceEnchantmentsGoOnlyOnMaces() {
        ItemStack mace = new ItemStack(ModItems.MACE.get());
        ItemStack sword = new ItemStack(net.minecraft.world.item.Items.f_42383_);
        for (var e : new net.minecraft.world.item.enchantment.Enchantment[] {
                ModEnchantments.DENSITY.get(), ModEnchantments.BREACH.get(), ModEnchantments.WIND_BURST.get()}) {
            // Each of the three must accept the mace and refuse the sword stack.
            assertTrue(e.m_6081_(mace));
            assertFalse(e.m_6081_(sword));
        }
    }

    @Test
    void alienSmasherBlastsTheGroundOnlyWithMobGriefing() {
        hold("alien_smasher");
        // With mobGriefing off, the first hit must leave the block under the victim as it was.
        run("/gamerule mobGriefing false");
        Zombie z = zombie(60, 0);
        run("attack " + z.m_19879_());
        assertEquals(Blocks.f_50440_, overworld().m_8055_(new BlockPos(60, -61, 0)).m_60734_());
        assertTrue(z.m_6060_(), "the smasher sets its victim alight");
        run("/gamerule mobGriefing true");
        // Reset so the second attack lands even though it comes straight after the first.
        z.f_19802_ = 0;
        run("attack " + z.m_19879_());
        // The same attack with mobGriefing on must now clear the block under the victim.
        assertTrue(overworld().m_8055_(new BlockPos(60, -61, 0)).m_60795_(), "ground under the victim blasted");
        assertEquals(Blocks.f_50752_, overworld().m_8055_(new BlockPos(60, -64, 0)).m_60734_(), "bedrock stays");
    }

    @Test
    void aCraftedAlienSmasherComesEnchanted() {
        emptyInventory();
        run("/give thevillagefightsback:mace");
        run("/give thevillagefightsback:alien_slasher");
        // The two inputs were given just before: a mace and an Alien Slasher.
        run("craft thevillagefightsback:alien_smasher");
        ItemStack smasher = game.player.m_150109_().f_35974_.stream()
                .filter(s -> s.m_41720_() == ModItems.ALIEN_SMASHER.get()).findFirst().orElseThrow();
        // Density III and Wind Burst III, plus level 2 of a vanilla enchantment.
        assertEquals(3, EnchantmentHelper.m_44843_(ModEnchantments.DENSITY.get(), smasher));
        assertEquals(3, EnchantmentHelper.m_44843_(ModEnchantments.WIND_BURST.get(), smasher));
        assertEquals(2, EnchantmentHelper.m_44843_(Enchantments.f_44981_, smasher));
    }
}
