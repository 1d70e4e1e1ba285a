/*
 * Tests for the mod's virus effect, run in the single world that GameTest boots for this class.
 * Each test summons animals or mobs at its own coordinates, infects them by weapon, command,
 * spread, arrow, apple or potion, and then ticks the game to check the results. Every test runs
 * through the EmeraldScene helpers as the player, and the world and player are shared by all tests
 * here, so a test that changes the held item, time or position puts it back at the end.
 */
package com.example.villagefightsback;

import static com.example.villagefightsback.EmeraldScene.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;

/** The Emerald Virus (jobs 1-5): weapons, the effect, spread, death, and the virus items. */
class EmeraldVirusTest extends GameTest {

    /**
     * Reads the mod's virus effect instance on the entity; the tests treat null as "not infected",
     * which is what the spread loop waits on.
     */
    private static MobEffectInstance virus(LivingEntity e) {
        return e.m_21124_(ModEffects.EMERALD_VIRUS.get());
    }

    @Test
    void alienWeaponsInfectSlowBurnAndHurlTheVictim() {
        Cow a = summon("minecraft:cow", 20, -60, 0);
        hold(ModItems.ALIEN_SLASHER.get(), 1);
        run("attack " + a.m_19879_());
        // The slasher infects at level 0, and the eradicator below infects at level 1, the same
        // level that "/effect ... 60 1" gives.
        assertEquals(0, virus(a).m_19564_());
        assertEquals(3, a.m_21124_(MobEffects.f_19597_).m_19564_());
        assertTrue(a.m_6060_());
        // The hurl check takes Math.hypot of the velocity's first and third components, which must
        // exceed 1, and requires a positive middle component, so the cow is flung sideways and
        // upward. The vector itself is the failure message.
        assertTrue(Math.hypot(a.m_20184_().f_82479_, a.m_20184_().f_82481_) > 1.0 && a.m_20184_().f_82480_ > 0, a.m_20184_().toString());

        Cow b = summon("minecraft:cow", 20, -60, -20);
        hold(ModItems.ALIEN_ERADICATOR.get(), 1);
        run("attack " + b.m_19879_());
        assertEquals(1, virus(b).m_19564_());
        // Replaces the eradicator in the shared player's hand so later tests in this class do not
        // attack with it.
        hold(Items.f_42616_, 1);
    }

    @Test
    void theVirusRefreshesHiddenDebuffsAndTheTintReachesTheClient() {
        Cow cow = summon("minecraft:cow", 30, -60, 20);
        run("/effect give " + cow.m_19879_() + " thevillagefightsback:emerald_virus 60");
        // Runs the effect for 21 ticks before the debuffs it applies are read.
        game.tick(21);
        assertEquals(0, cow.m_21124_(MobEffects.f_19615_).m_19564_());
        assertEquals(0, cow.m_21124_(MobEffects.f_19597_).m_19564_());
        // The refreshed debuff must carry a false visibility flag, which is what the "hidden"
        // message means.
        assertFalse(cow.m_21124_(MobEffects.f_19615_).m_19572_(), "hidden");
        float tint = EmeraldVirus.progress(cow);
        assertTrue(tint > 0);
        // The recorded colour calls are cleared first so that index 0 is the call from rendering
        // this cow, not from an earlier render.
        RenderSystem.standinShaderColorCalls.clear();
        Minecraft.m_91087_().standinRenderEntity(cow);
        float[] color = RenderSystem.standinShaderColorCalls.get(0);
        // A green tint means red below 1 with green left at exactly 1.
        assertTrue(color[0] < 1f && color[1] == 1f, "green tint drawn");
        game.tick(40);
        // After 40 more ticks the progress has grown past the first reading, so the tint deepens
        // over time.
        assertTrue(EmeraldVirus.progress(cow) > tint);
    }

    @Test
    void theVirusSpreadsToNeighboursAndRotsTheGroundUnderAMovingHost() {
        IronGolem host = summon("minecraft:iron_golem", 40, -60, 40);
        Cow cow = summon("minecraft:cow", 41, -60, 40);
        run("/effect give " + host.m_19879_() + " thevillagefightsback:emerald_virus 60");
        int paths = 0;
        // Ticks for at most 1000 steps and stops once the ground has rotted and the cow is
        // infected. Every 20 ticks the cow is put back one block east of the host. The host's
        // target alternates every 100 ticks: t/100%2 is 0 for t 0-99, giving x 40, and 1 for t
        // 100-199, giving x 70, so it keeps walking across the strip that is counted.
        for (int t = 0; t < 1000 && (paths == 0 || virus(cow) == null); t++) {
            if (t % 20 == 0) cow.m_6021_(host.m_20185_() + 1, -60, host.m_20189_());
            host.m_21573_().m_26519_(40 + (t / 100 % 2) * 30, -60, 40, 1.0);
            game.tick(1);
            // The count is redone from zero each tick over the strip at y -61, x 38-72 and z
            // 38-42, so it only reflects the current ground.
            paths = 0;
            for (BlockPos p : BlockPos.m_121940_(new BlockPos(38, -61, 38), new BlockPos(72, -61, 42)))
                if (overworld().m_8055_(p).m_60713_(net.minecraft.world.level.block.Blocks.f_152481_)) paths++;
        }
        assertNotNull(virus(cow), "caught the virus");
        assertTrue(EmeraldVirus.everInfected(cow));
        assertTrue(paths > 0, "rotted ground");
    }

    @Test
    void aVirusDeathDropsEmeraldsBlastsAndRaisesAnEmeraldgerFromVirusII() {
        Cow cow = summon("minecraft:cow", -40, -60, 0);
        run("/effect give " + cow.m_19879_() + " thevillagefightsback:emerald_virus 60 1", "/kill " + cow.m_19879_());
        AABB box = new AABB(new BlockPos(-40, -60, 0)).m_82400_(3);
        List<ItemEntity> drops = overworld().m_6443_(ItemEntity.class, box, i -> i.m_32055_().m_150930_(Items.f_42616_));
        int emeralds = drops.stream().mapToInt(i -> i.m_32055_().m_41613_()).sum();
        // A virus death drops between 2 and 4 of the counted item within the box.
        assertTrue(emeralds >= 2 && emeralds <= 4, "emeralds " + emeralds);
        Villager bystander = summon("minecraft:villager", -38, -60, 0);
        bystander.m_21557_(true);
        // At 15 ticks nothing has risen and the motionless bystander still has full health; by 25
        // ticks one Emeraldger exists and the bystander is hurt, so the fuse and blast fall
        // between those two checks.
        game.tick(15);
        assertTrue(overworld().m_6443_(EmeraldgerEntity.class, box, e -> true).isEmpty(), "not before the fuse");
        assertEquals(bystander.m_21233_(), bystander.m_21223_());
        game.tick(10);
        List<EmeraldgerEntity> risen = overworld().m_6443_(EmeraldgerEntity.class, box, e -> true);
        assertEquals(1, risen.size());
        assertEquals(5.0F, risen.get(0).m_21233_(), "half of 10 HP, at least 5");
        assertTrue(bystander.m_21223_() < bystander.m_21233_(), "blast");

        Cow plain = summon("minecraft:cow", -40, -60, 30);
        run("/effect give " + plain.m_19879_() + " thevillagefightsback:emerald_virus 60", "/kill " + plain.m_19879_());
        game.tick(25);
        assertTrue(overworld().m_6443_(EmeraldgerEntity.class, new AABB(new BlockPos(-40, -60, 30)).m_82400_(3), e -> true).isEmpty());
    }

    @Test
    void virusArrowsShootFromABowAndTheAppleAndBrewedPotionInfect() {
        // Night and a teleport set the scene for the bow shot; the last line of the test restores
        // both.
        run("/time set 18000", "/tp 60 -60 -60");
        Zombie target = summon("minecraft:zombie", 60, -60, -56);
        target.m_21557_(true);
        hold(net.minecraft.core.registries.BuiltInRegistries.ITEM.m_7745_(new net.minecraft.resources.ResourceLocation("bow")), 1);
        run("/give thevillagefightsback:emerald_virus_arrow_2");
        // Draws the bow for 20 ticks, releases it, and waits 5 ticks for the arrow to land.
        run("use", "wait 20", "release", "wait 5");
        assertEquals(1, virus(target).m_19564_());
        assertFalse(game.player.m_150109_().contains(new ItemStack(ModItems.EMERALD_VIRUS_ARROW_2.get())), "arrow used up");

        hold(ModItems.EMERALD_APPLE.get(), 1);
        run("use", "wait 40");
        assertNotNull(virus(game.player), "apple");
        // The effect is removed both by command and by a direct call, so the potion's level check
        // below reads only the potion's effect.
        run("/effect clear");
        game.player.m_21195_(ModEffects.EMERALD_VIRUS.get());

        ItemStack awkward = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43602_);
        // Awkward potion plus apple gives the virus potion, and the second ingredient strengthens
        // it, matching the recipes StartTest checks.
        ItemStack brewed = BrewingRecipeRegistry.getOutput(awkward, new ItemStack(ModItems.EMERALD_APPLE.get()));
        ItemStack strong = BrewingRecipeRegistry.getOutput(brewed, new ItemStack(Items.f_42525_));
        game.player.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, strong);
        run("use", "wait 40");
        assertEquals(1, virus(game.player).m_19564_(), "strong virus potion");
        game.player.m_21195_(ModEffects.EMERALD_VIRUS.get());
        run("/tp 0 -60 0", "/time set 0");
    }
}
