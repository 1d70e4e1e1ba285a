/*
 * Checks how Limbo's terrain is built and what hatches from a Limbo egg. The first two tests
 * search chunk coordinates with LimboDrift.type and LimboCubes.cubeForChunk and move the player so
 * the chunks load. They then read copied blocks, fake bedrock and cube shells in the Limbo level.
 * The egg test breaks two eggs with different tools, then compares the phantom's first target with
 * and without the full set.
 */
package com.example.villagefightsback.limbo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.example.villagefightsback.LimboCubes;
import com.example.villagefightsback.LimboDrift;
import com.example.villagefightsback.LimboPhantomEntity;
import com.example.villagefightsback.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import standin.VanillaCommands;

/** Jobs 5 and 6: Limbo's drifting chunks, its bedrock and cubes; eggs hatching phantoms that hunt. */
class LimboWorldTest extends LimboGame {

    @Test
    void limboChunksMirrorTheOverworldAndGrowCubes() {
        long seed = overworld().m_7328_();
        int[] drift = null;
        LimboCubes.Cube cube = null;
        // The rings widen from r = 2 until both an overworld drift chunk and a chunk with a cube
        // are found; cubeForChunk returns null for a chunk without one.
        for (int r = 2; drift == null || cube == null; r++) {
            for (int cx = -r; cx <= r; cx++) for (int cz = -r; cz <= r; cz++) {
                if (drift == null && LimboDrift.type(seed, cx, cz) == LimboDrift.Type.OVERWORLD) drift = new int[] {cx, cz};
                if (cube == null) cube = LimboCubes.cubeForChunk(seed, cx, cz);
            }
        }
        // The log sits at local 3, 4 at y -59, two blocks above the grass at -61 and five above
        // the bedrock at -64; the asserts below read both layers.
        BlockPos log = new BlockPos(drift[0] * 16 + 3, -59, drift[1] * 16 + 4);
        toOverworld(log.m_123341_() + 2, log.m_123343_());
        run("/setblock " + log.m_123341_() + " -59 " + log.m_123343_() + " minecraft:oak_log");
        drink();
        run("/tp " + log.m_123341_() + " 100 " + log.m_123343_());
        // the copy runs 4 sections a tick behind the other drift chunks loaded around the player
        for (int t = 0; t < 200 && !limbo().m_8055_(log).m_60713_(Blocks.f_49999_); t += 10) run("wait 10");
        assertTrue(limbo().m_8055_(log).m_60713_(Blocks.f_49999_), "the overworld twin is copied");
        assertTrue(limbo().m_8055_(log.m_6625_(2)).m_60713_(Blocks.f_50440_));
        assertTrue(limbo().m_8055_(log.m_6625_(5)).m_60713_(ModBlocks.FAKE_BEDROCK.get()), "bedrock turns fake");
        // Breaking the copied log from inside Limbo must clear the same block in the overworld.
        run("/tp " + log.m_123341_() + " -58 " + log.m_123343_(), "break " + log.m_123341_() + " -59 " + log.m_123343_());
        assertTrue(overworld().m_8055_(log).m_60795_(), "a break in Limbo is mirrored");

        // The player stands 2 blocks outside the cube's min corner for 5 ticks. The test then
        // reads that corner and the opposite one, size - 1 further on, as fake bedrock, and the
        // block one step inside as air.
        run("/tp " + (cube.x0() - 2) + " " + cube.y0() + " " + (cube.z0() - 2), "wait 5");
        int far = cube.size() - 1;
        assertTrue(limbo().m_8055_(new BlockPos(cube.x0(), cube.y0(), cube.z0())).m_60713_(ModBlocks.FAKE_BEDROCK.get()));
        assertTrue(limbo().m_8055_(new BlockPos(cube.x0() + far, cube.y0() + far, cube.z0() + far)).m_60713_(ModBlocks.FAKE_BEDROCK.get()));
        assertTrue(limbo().m_8055_(new BlockPos(cube.x0() + 1, cube.y0() + 1, cube.z0() + 1)).m_60795_(), "hollow");
    }

    @Test
    void driftChunksCopiedBehindOthersGetFakeBedrockToo() {
        long seed = overworld().m_7328_();
        List<ChunkPos> drifts = new ArrayList<>();
        // Every fifth chunk along cz 40 is checked until six overworld drifts are found, so the
        // chosen chunks lie at least 5 apart.
        for (int cx = 0; drifts.size() < 6; cx += 5) {
            if (LimboDrift.type(seed, cx, 40) == LimboDrift.Type.OVERWORLD) drifts.add(new ChunkPos(cx, 40));
        }
        game.player.m_8999_(limbo(), 0.5, -55, 640.5, 0, 0); // far from Limbo's spawn, which the other tests load fresh
        for (ChunkPos c : drifts) run("/tp " + (c.m_45604_() + 8) + " -55 " + (c.m_45605_() + 8), "wait 1"); // one a tick
        // The 200 ticks let the queued copies finish before any chunk is read.
        run("wait 200");
        for (ChunkPos c : drifts) {
            // Each chunk's min corner at -61 must be grass, and all 256 columns at -64 must be
            // fake bedrock, even in the chunks copied last.
            assertTrue(limbo().m_8055_(new BlockPos(c.m_45604_(), -61, c.m_45605_())).m_60713_(Blocks.f_50440_), "copied " + c);
            for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
                assertTrue(limbo().m_8055_(new BlockPos(c.m_45604_() + x, -64, c.m_45605_() + z))
                        .m_60713_(ModBlocks.FAKE_BEDROCK.get()), "fake bedrock in " + c);
            }
        }
        toOverworld(0, 0);
    }

    /**
     * A Silk Touch break must take the egg with no phantom, and a plain break hatches one that
     * targets the player. Once the player wears the full set and the target is cleared, the
     * phantom must pick the zombie instead.
     */
    @Test
    void anEggHatchesAPhantomThatHuntsAllButFullSetWearers() {
        toOverworld(2, 2);
        run("/setblock 3 -60 1 thevillagefightsback:limbo_egg");
        ItemStack silk = new ItemStack(Items.f_42385_);
        silk.m_41663_(Enchantments.f_44985_, 1);
        hold(silk);
        run("break 3 -60 1", "wait 2");
        assertTrue(phantoms().isEmpty(), "Silk Touch takes the egg without a hatch");

        run("/setblock 3 -60 3 thevillagefightsback:limbo_egg");
        hold(Items.f_42385_);
        run("break 3 -60 3", "wait 2");
        List<LimboPhantomEntity> hatched = phantoms();
        assertEquals(1, hatched.size());
        LimboPhantomEntity phantom = hatched.get(0);
        assertEquals(game.player, firstTarget(phantom));

        wearFullSet();
        phantom.m_6710_(null);
        run("/summon minecraft:zombie 8 -60 8");
        Zombie zombie = (Zombie) VanillaCommands.resolveEntity(game.player, "minecraft:zombie");
        assertNotNull(zombie);
        assertEquals(zombie, firstTarget(phantom));
    }

    private static Object firstTarget(LimboPhantomEntity phantom) {
        // Ticks one at a time until the phantom has a target, for at most 200 ticks, and returns
        // that target or null.
        for (int t = 0; t < 200 && phantom.m_5448_() == null; t++) game.tick(1);
        return phantom.m_5448_();
    }

    private static List<LimboPhantomEntity> phantoms() {
        // The 20 blocks around 3 -60 3 cover both egg spots.
        return overworld().m_45976_(LimboPhantomEntity.class, new AABB(new BlockPos(3, -60, 3)).m_82400_(20));
    }
}
