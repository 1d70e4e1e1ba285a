/*
 * Checks the full Limbo armour set and the Limbo pickaxe by running console lines on the booted
 * game. The armour tests read health, effects, the phasing flag f_19794_ and which level each
 * zombie ends in. Key G's cooldown is read from LimboAbility on the server and from
 * LimboAbilityClient's HUD copy. The pickaxe test compares the blocks it broke with the tool's
 * damage.
 */
package com.example.villagefightsback.limbo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.example.villagefightsback.LimboAbility;
import com.example.villagefightsback.ModItems;
import com.example.villagefightsback.client.LimboAbilityClient;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Jobs 8 and 9: the full Limbo set's powers and its beam on key G; the Limbo pickaxe on bedrock. */
class LimboGearTest extends LimboGame {

    @Test
    void theFullSetShieldsItsWearerAndKeyGFiresTheBeam() {
        ServerPlayer p = game.player;
        toOverworld(0, 0);
        wearFullSet();
        p.m_20254_(10);
        // Teleporting to y -40 drops the player twenty blocks onto the floor at -60; after forty
        // ticks the asserts below see any harm the set let through.
        run("/effect give @s minecraft:wither 30", "/tp 0.5 -40 0.5", "wait 40");
        assertFalse(p.m_6060_(), "never burns");
        assertEquals(-60, p.m_20186_());
        assertEquals(20, p.m_21223_(), "no fall damage");
        assertTrue(p.m_21220_().isEmpty(), "harmful effects stripped");
        run("/setblock 0 -59 0 minecraft:bedrock", "wait 1");
        assertTrue(p.f_19794_, "phases while touching bedrock");
        run("/setblock 0 -59 0 minecraft:air", "wait 1");
        assertFalse(p.f_19794_);

        // With zero yaw and pitch the player faces level along +z, so the zombie at z 30.5 lies in
        // the beam and the one at x 20.5 lies off it.
        UUID inLine = summonZombie(0.5, 30.5);
        UUID aside = summonZombie(20.5, 0.5);
        p.m_146922_(0);
        p.m_146926_(0);
        run("key g", "wait 1");
        assertNotNull(find(limbo(), inLine), "banished by the beam");
        assertNotNull(find(overworld(), aside));
        // One tick has passed since firing; the HUD copy only has to exceed COOLDOWN_TICKS - 5,
        // which allows a few ticks of lag.
        assertEquals(LimboAbility.COOLDOWN_TICKS - 1, LimboAbility.getCooldown(p.m_20148_()));
        assertTrue(LimboAbilityClient.getCooldownTicks() > LimboAbility.COOLDOWN_TICKS - 5, "the HUD learns the cooldown");

        UUID next = summonZombie(0.5, 20.5);
        run("key g", "wait 1");
        assertNotNull(find(overworld(), next), "no second beam during the cooldown");
    }

    /**
     * The wearer starts at x 40.5 and is pushed 0.5 blocks toward the stone at x 41. It must end
     * past 40.75, inside the stone's block rather than stopped at its face.
     */
    @Test
    void aFullSetWearerTouchingBedrockMovesThroughAWall() {
        toOverworld(40, 0);
        wearFullSet();
        run("/setblock 40 -59 0 minecraft:bedrock", "/setblock 41 -60 0 minecraft:stone", "/setblock 41 -59 0 minecraft:stone");
        game.player.m_20256_(new Vec3(0.5, 0, 0));
        run("wait 1");
        game.player.m_20256_(Vec3.f_82478_);
        assertTrue(game.player.m_20185_() > 40.75, "into the wall: x " + game.player.m_20185_());
    }

    @Test
    void theLimboPickaxeShattersBedrockForOneDurabilityEach() {
        toOverworld(5, 0);
        ItemStack pick = hold(ModItems.LIMBO_PICKAXE.get());
        run("/setblock 3 -60 3 minecraft:bedrock", "/setblock 3 -60 4 minecraft:reinforced_deepslate",
                "/setblock 3 -60 5 thevillagefightsback:fake_bedrock", "/setblock 3 -60 6 minecraft:obsidian");
        run("hit 3 -60 3", "hit 3 -60 4", "hit 3 -60 5", "hit 3 -60 6");
        for (int z = 3; z <= 5; z++) assertTrue(overworld().m_8055_(new BlockPos(3, -60, z)).m_60795_());
        assertTrue(overworld().m_8055_(new BlockPos(3, -60, 6)).m_60713_(Blocks.f_50080_));
        // Three of the four hits broke a block and the obsidian hit did not, so 3 damage means one
        // point per broken block and none for the refused hit.
        assertEquals(3, pick.getDamageValue());
        run("wait 2");
        assertTrue(overworld().m_45976_(Entity.class, new AABB(new BlockPos(3, -60, 4)).m_82400_(2)).isEmpty(), "no drops");
    }

    /**
     * Takes the UUID of the last entity in the overworld's list, so it relies on the new zombie
     * being appended there.
     */
    private static UUID summonZombie(double x, double z) {
        run("/summon minecraft:zombie " + x + " -60 " + z);
        List<Entity> all = overworld().entities();
        return all.get(all.size() - 1).m_20148_();
    }
}
