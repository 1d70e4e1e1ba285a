/*
 * Tests the rules under the Limbo jobs directly. LimboData holds leashes, each an Entry tying a
 * creature UUID to a gravel position in an origin level, found by gravel, by token or by creature;
 * a placed entry has gravel in the world and a held one does not. LimboDrift.type picks a drift
 * type per chunk from the seed, and copySection copies one section from a twin chunk into Limbo.
 * The leash tests break and drop gravel, then read which entries remain.
 */
package com.example.villagefightsback.limbo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.example.villagefightsback.LimboData;
import com.example.villagefightsback.LimboDrift;
import com.example.villagefightsback.LimboSoulGravelItem;
import com.example.villagefightsback.ModBlocks;
import com.example.villagefightsback.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import standin.VanillaCommands;

/** The rules the Limbo jobs rest on: LimboData across a restart, drift's choice and copy, a leash's release. */
class LimboRulesTest extends LimboGame {

    @Test
    void limboDataKeepsPlacedAndHeldLeashesAcrossARestart() {
        // Entry arguments run: token, creature, origin level, gravel position, entry time, name,
        // marker, type id, max health, storm part, held, unstable-until.
        long now = limbo().m_46467_();
        UUID creature = UUID.randomUUID(), marker = UUID.randomUUID();
        LimboData.Entry placed = new LimboData.Entry(UUID.randomUUID(), creature, Level.f_46429_, new BlockPos(1, 2, 3),
                now, "Zed", marker, "minecraft:zombie", 20F, false, false, now + 900);
        LimboData.Entry held = new LimboData.Entry(UUID.randomUUID(), creature, Level.f_46428_, new BlockPos(4, 5, 6),
                now, "Zed", null, "minecraft:zombie", 20F, true, true, 0L);
        LimboData.get(game.server).add(placed);
        LimboData.get(game.server).add(held);
        // reboot replaces game, so LimboData is fetched again from the new server and the lookups
        // read what was saved.
        reboot();
        LimboData data = LimboData.get(game.server);
        LimboData.Entry p = data.getByGravel(Level.f_46429_, new BlockPos(1, 2, 3));
        assertEquals(placed.token, p.token);
        assertEquals(List.of(creature, "Zed", marker, "minecraft:zombie", 20F, now, now + 900, false, false),
                List.of(p.creature, p.name, p.marker, p.typeId, p.maxHealth, p.entryTime, p.unstableUntil, p.stormPart, p.held));
        LimboData.Entry h = data.getByToken(held.token);
        assertEquals(List.of(Level.f_46428_, new BlockPos(4, 5, 6), true, true),
                List.of(h.originDim, h.gravelPos, h.stormPart, h.held));
        assertNull(h.marker);
        assertNull(data.getByGravel(Level.f_46428_, new BlockPos(4, 5, 6)), "a held leash has no gravel in the world");
        // Both entries share the same creature, so the lookup by creature finds both.
        assertEquals(2, data.getByCreature(creature).size());
    }

    /**
     * The grid runs from -100 to 99 on each axis, 40000 chunks in all. The tolerances 0.004 and
     * 0.003 allow 160 and 120 chunks of error, and differ must pass 800, which is 2% of the grid.
     * The 3 by 3 chunks around the origin must always be NONE.
     */
    @Test
    void driftPicksASeededShareOfChunksOutsideTheSpawnRing() {
        long seed = overworld().m_7328_();
        int over = 0, nether = 0, differ = 0, n = 200;
        for (int cx = -n / 2; cx < n / 2; cx++) {
            for (int cz = -n / 2; cz < n / 2; cz++) {
                LimboDrift.Type t = LimboDrift.type(seed, cx, cz);
                // Asking twice checks that the type depends only on the seed and the position.
                assertEquals(t, LimboDrift.type(seed, cx, cz));
                if (Math.abs(cx) <= 1 && Math.abs(cz) <= 1) assertEquals(LimboDrift.Type.NONE, t);
                if (t == LimboDrift.Type.OVERWORLD) over++;
                if (t == LimboDrift.Type.NETHER) nether++;
                if (t != LimboDrift.type(seed + 1, cx, cz)) differ++;
            }
        }
        assertEquals(LimboDrift.overworldChance, over / (double) (n * n), 0.004);
        assertEquals(LimboDrift.netherChance, nether / (double) (n * n), 0.003);
        assertTrue(differ > n * n / 50, "another seed drifts other chunks");
    }

    @Test
    void driftCopiesASectionFromItsTwinChunk() {
        ServerLevel netherLevel = game.server.m_129880_(Level.f_46429_);
        int cx = 42, cz = -20;
        // The Nether twin sits at the chunk coordinates shifted right by 3, which floors negative
        // values: 42 gives 5 and -20 gives -3. So inTwin is (83, 10, -44) and inLimbo is (675, 10,
        // -316), both at local offset 3, 4.
        LevelChunk twin = netherLevel.m_6325_(cx >> 3, cz >> 3);
        BlockPos inTwin = new BlockPos((cx >> 3) * 16 + 3, 10, (cz >> 3) * 16 + 4);
        netherLevel.m_46597_(inTwin, Blocks.f_50069_.m_49966_());
        netherLevel.m_46597_(inTwin.m_6625_(15), Blocks.f_50069_.m_49966_());
        LevelChunk chunk = limbo().m_6325_(cx, cz);
        BlockPos inLimbo = new BlockPos(cx * 16 + 3, 10, cz * 16 + 4);
        // Once the section holding y -5 is copied from the Nether, the Limbo block at y -5 must
        // turn to air.
        limbo().m_46597_(inLimbo.m_6625_(15), Blocks.f_50493_.m_49966_());
        LimboDrift.copySection(limbo(), chunk, twin, LimboDrift.Type.NETHER, limbo().m_151564_(10));
        LimboDrift.copySection(limbo(), chunk, twin, LimboDrift.Type.NETHER, limbo().m_151564_(-5));
        assertTrue(limbo().m_8055_(inLimbo).m_60713_(Blocks.f_50069_), "same spot within the chunk");
        assertTrue(limbo().m_8055_(inLimbo.m_6625_(15)).m_60795_(), "Nether rows below 0 come as air");

        // Section index 0 is copied straight from the overworld chunk at the same coordinates, so
        // its floor layer at y -61 must appear at local 7, 9.
        LimboDrift.copySection(limbo(), chunk, overworld().m_6325_(cx, cz), LimboDrift.Type.OVERWORLD, 0);
        assertTrue(limbo().m_8055_(new BlockPos(cx * 16 + 7, -61, cz * 16 + 9)).m_60713_(Blocks.f_50440_));
    }

    /**
     * The potion puts a leash on the zombie at 62.5 with gravel at 62 -60 0. Two more leashes are
     * added by hand: one on the floor at x 64, and one at y -55 over a torch at x 66, where the
     * falling gravel breaks. After the fall 2 entries remain, the potion's and the one at x 64.
     */
    @Test
    void breakingALeashReturnsItsMobAndEndsEveryLeashButAFallenOneEndsOnlyItself() {
        toOverworld(60, 0);
        run("/summon minecraft:zombie 62.5 -60 0.5");
        Mob mob = (Mob) VanillaCommands.resolveEntity(game.player, "minecraft:zombie");
        mob.m_21557_(true);
        UUID zombie = mob.m_20148_();
        game.player.m_146926_(90);
        hold(ModItems.VOLATILE_LIMBO_POTION.get());
        run("use", "wait 25");
        LimboData data = LimboData.get(game.server);
        assertNotNull(data.getByGravel(Level.f_46428_, new BlockPos(62, -60, 0)));
        leash(data, zombie, new BlockPos(64, -60, 0));
        run("/setblock 66 -60 0 minecraft:torch");
        leash(data, zombie, new BlockPos(66, -55, 0));
        run("wait 40");
        assertEquals(2, data.getByCreature(zombie).size(), "the gravel broken in its fall drops only its own leash");
        assertNotNull(find(limbo(), zombie));

        // Gravel with no entry drops plain Limbo gravel, not soul gravel, and leaves the zombie in
        // Limbo.
        run("/setblock 70 -60 0 thevillagefightsback:limbo_gravel", "break 70 -60 0", "wait 1");
        List<ItemEntity> drops = overworld().m_45976_(ItemEntity.class, new AABB(new BlockPos(70, -60, 0)).m_82400_(2));
        assertFalse(drops.isEmpty());
        assertTrue(drops.stream().allMatch(i -> i.m_32055_().m_150930_(ModBlocks.LIMBO_GRAVEL_ITEM.get())
                && !LimboSoulGravelItem.isSoulGravel(i.m_32055_())), "untracked gravel is plain gravel");
        assertNotNull(find(limbo(), zombie));

        // Breaking the potion's gravel ends every leash of the zombie. The zombie comes back near
        // x 62.5 and is unregistered, and the gravel at x 64 is removed.
        run("break 62 -60 0");
        assertNull(find(limbo(), zombie));
        assertEquals(62.5, find(overworld(), zombie).m_20185_(), 0.5);
        assertFalse(data.isCreatureRegistered(zombie));
        assertTrue(overworld().m_8055_(new BlockPos(64, -60, 0)).m_60795_(), "its other gravel goes too");
    }

    /**
     * The stack at y -55 and -54 falls to the floor, where the lower gravel lands at -60 and the
     * upper at -59. Each entry must follow its own block rather than swap.
     */
    @Test
    void eachGravelOfAFallingStackTakesItsOwnLeashToWhereItLands() {
        toOverworld(80, 0);
        LimboData data = LimboData.get(game.server);
        UUID lower = UUID.randomUUID(), upper = UUID.randomUUID();
        leash(data, lower, new BlockPos(80, -55, 0));
        leash(data, upper, new BlockPos(80, -54, 0));
        run("wait 40");
        assertEquals(lower, data.getByGravel(Level.f_46428_, new BlockPos(80, -60, 0)).creature);
        assertEquals(upper, data.getByGravel(Level.f_46428_, new BlockPos(80, -59, 0)).creature);
    }

    /** Adds a placed leash for the creature and puts its gravel in the world. */
    private static void leash(LimboData data, UUID creature, BlockPos pos) {
        // The entry is placed, not held, with no marker and an unstableUntil of 0; its gravel
        // block is set after the entry is added.
        data.add(new LimboData.Entry(UUID.randomUUID(), creature, Level.f_46428_, pos, limbo().m_46467_(), "Zombie",
                null, "minecraft:zombie", 20F, false, false, 0L));
        overworld().m_46597_(pos, ModBlocks.LIMBO_GRAVEL.get().m_49966_());
    }
}
