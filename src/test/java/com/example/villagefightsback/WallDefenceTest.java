/*
 * Checks that the village fights back: villagers, a promoted builder and an upgraded guard each
 * attack, throw TNT or climb, and the tests read damage as the first drop in health per tick. Mob
 * infection is turned off for the whole class before the tests run and turned back on after, so
 * node scouts do not join the fights. Each test teleports the player near its own area, summons
 * fighters and motionless vindicator targets through the helpers, and ticks until the expected
 * hit, projectile or block appears.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import standin.Console;

/** The village defends itself: builders, stone axes, slashers, TNT on alien ground, stage-3 guards. */
class WallDefenceTest extends GameTest {

    /**
     * Runs one console line as the player, using the same shared game the other helpers use.
     */
    static void run(String line) {
        new Console(game).run(line);
    }

    /** No emerald scouts from the nodes: they would join the fights. */
    @BeforeAll
    static void noScouts() {
        run("/thevillagefightsback config enable_mob_infection false");
    }

    @AfterAll
    static void scoutsBack() {
        run("/thevillagefightsback config enable_mob_infection true");
    }

    static <T extends Entity> T summon(String type, Class<T> cls, int x, int z) {
        run("/summon " + type + " " + x + " -60 " + z);
        // Picks the first matching entity within half a block of the summon spot that passes the
        // entity predicate; it throws if there is none.
        return overworld().m_6443_(cls, new AABB(new BlockPos(x, -60, z)).m_82400_(0.5), Entity::m_6084_).get(0);
    }

    /** A villager (not a Limbo Sage) at (x, z). */
    static Villager villager(int x, int z) {
        Villager v = summon("minecraft:villager", Villager.class, x, z);
        // When the first villager is a Limbo Sage, summons a second villager at the same spot and
        // returns that one.
        return BuilderRole.isLimboSage(v) ? summon("minecraft:villager", Villager.class, x, z) : v;
    }

    /** A vindicator that stands still where it is summoned. */
    static Mob dummy(int x, int z) {
        Mob m = summon("minecraft:vindicator", Mob.class, x, z);
        m.m_21557_(true);
        return m;
    }

    /** The first damage {@code e} takes within {@code ticks}, or 0. */
    static float firstHit(LivingEntity e, int ticks) {
        // Compares health with the previous tick's value each tick and returns the size of the
        // first drop. For example, if health falls from 24 to 16 the result is 8; if it never
        // drops within the ticks, the result is 0.
        for (float before = e.m_21223_(); ticks-- > 0; before = e.m_21223_()) {
            game.tick(1);
            if (e.m_21223_() < before) return before - e.m_21223_();
        }
        return 0;
    }

    static void pen(int x, int z) {
        // Rings the spot with blocks two high on its four sides.
        for (int[] d : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
            for (int y = -60; y <= -59; y++) overworld().m_46597_(new BlockPos(x + d[0], y, z + d[1]), Blocks.f_50652_.m_49966_());
        }
    }

    @Test
    void aBuilderStrikesAnEnemyWithinThreeBlocksItCannotSee() {
        run("/tp 100 -60 90 0 0");
        Villager builder = villager(100, 100);
        BuilderRole.promote(builder, 0);
        pen(100, 100);
        pen(102, 100); // the wall between them hides the vindicator from the stone axe
        // The builder must deal exactly 8 damage within 60 ticks even though the shared wall block
        // at (101, 100) blocks its view.
        assertEquals(8.0F, firstHit(dummy(102, 100), 60));
    }

    @Test
    void aVillagerFightsWithItsStoneAxeAndAfterTheUpgradeWithItsSlasher() {
        run("/tp 300 -60 290 0 0");
        Villager v = villager(300, 300);
        assertEquals(Items.f_42428_, v.m_21205_().m_41720_());
        // The held item is checked first, then the villager must deal exactly 5 damage to a dummy
        // three blocks east.
        assertEquals(5.0F, firstHit(dummy(303, 300), 60));

        run("/tp 300 -60 255 0 0");
        run("/setblock 300 -60 250 thevillagefightsback:village_brain_node");
        run("/thevillagefightsback brain_stage_set 3");
        // A node at stage 3 upgrades nearby villagers; the loop waits up to 101 ticks for the
        // upgrade before the slasher check.
        for (int t = 0; t < 101 && !UpgradeState.isUpgraded(v); t++) game.tick(1);
        assertEquals(ModItems.ALIEN_SLASHER.get(), v.m_21205_().m_41720_());
        Mob close = dummy(0, 0); // within the slasher's reach of the bounding boxes
        // Moved 1.2 blocks east of the villager so the slasher can reach it.
        close.m_6034_(v.m_20185_() + 1.2, v.m_20186_(), v.m_20189_());
        assertEquals(10.0F, firstHit(close, 60));
    }

    @Test
    void anUpgradedVillagerOnAlienGroundDropsTntAndFlees() {
        run("/tp 500 -60 490 0 0");
        Villager v = villager(500, 500);
        UpgradeState.setUpgraded(v);
        VillageEvents.applyUpgrade(v);
        // Only the block under the villager is changed to the other mod's alien block, which is
        // the ground that sets off the TNT throw.
        run("/setblock 500 -61 500 fromanotherworld:assimilated_block");
        game.tick(10);
        assertEquals(1, overworld().m_6443_(PrimedTnt.class, new AABB(new BlockPos(500, -60, 500)).m_82400_(2), e -> true).size());
        game.tick(50);
        // The villager's distance from the TNT's block centre must exceed 9 to count as fleeing.
        assertTrue(v.m_20275_(500.5, -60, 500.5) > 9, "fled from the TNT to " + v.m_20182_());
    }

    @Test
    void aStageThreeGuardShootsVirusArrowsAtRangeAndSmashesWithTheMaceUpClose() {
        run("/tp 700 -60 690 0 0");
        // The guard type comes from the Guard Villagers mod and must be installed for this summon
        // to work.
        Mob guard = summon("guardvillagers:guard", Mob.class, 700, 700);
        run("/summon minecraft:villager 702 -60 652");
        run("/tp 700 -60 645 0 0");
        run("/setblock 700 -60 640 thevillagefightsback:village_brain_node");
        run("/thevillagefightsback brain_stage_set 3");
        for (int t = 0; t < 101 && !UpgradeState.isUpgraded(guard); t++) game.tick(1);
        Mob far = dummy((int) guard.m_20185_(), (int) guard.m_20189_() - 15);
        boolean virus = false;
        // Watches for up to 80 ticks for an arrow within 16 blocks of the guard that carries the
        // virus-arrow flag in its persistent data.
        for (int t = 0; t < 80 && !virus; t++) {
            game.tick(1);
            virus = !overworld().m_6443_(Arrow.class, guard.m_20191_().m_82400_(16),
                    a -> a.getPersistentData().m_128471_("emerald_virus_arrow")).isEmpty();
        }
        assertTrue(virus, "a virus arrow in flight");
        far.m_146870_();
        java.util.List<Entity> charges = new java.util.ArrayList<>();
        // The listener is added before the close dummy exists, so any wind charge thrown during
        // the mace leap is caught.
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.addListener((net.minecraftforge.event.entity.EntityJoinLevelEvent e) -> {
            if (e.getEntity() instanceof WindChargeEntity) charges.add(e.getEntity());
        });
        Mob near = dummy((int) guard.m_20185_() + 3, (int) guard.m_20189_());
        float hit = firstHit(near, 120);
        // The mace hit must deal at least 7 damage and set the target on fire.
        assertTrue(hit >= 7.0F && near.m_6060_(), "mace smash " + hit);
        assertFalse(guard.m_21205_().m_41619_());
        assertFalse(charges.isEmpty(), "the mace leap throws a wind charge");

        near.m_146870_();
        // Waits until the guard stands on the ground, so its block position is a stable base for
        // the pillar check.
        for (int t = 0; t < 100 && !guard.m_20096_(); t++) game.tick(1);
        int gx = guard.m_146903_(), gy = guard.m_146904_(), gz = guard.m_146907_();
        // A block at height gy+4 holds the dummy at gy+5, out of the guard's reach unless it
        // climbs.
        overworld().m_46597_(new BlockPos(gx + 1, gy + 4, gz), Blocks.f_50069_.m_49966_());
        Mob high = dummy(0, 0);
        high.m_6034_(gx + 1.5, gy + 5, gz + 0.5);
        for (int t = 0; t < 60 && guard.m_20186_() < gy + 2; t++) game.tick(1);
        // The guard must rise at least 2 blocks and leave cheap scaffold at its starting block.
        assertTrue(guard.m_20186_() >= gy + 2 && overworld().m_8055_(new BlockPos(gx, gy, gz)).m_60713_(ModBlocks.CHEAP_SCAFFOLD.get()),
                "pillars up on cheap scaffold toward a target well above: " + guard.m_20182_());
    }
}
