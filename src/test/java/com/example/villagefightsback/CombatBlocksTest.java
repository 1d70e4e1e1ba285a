/*
 * Checks the mod's blocks and the entities that stand on or react to them, in the running game,
 * through helpers shared from CombatProjectilesTest. armAt places the player at a spot with the
 * named items, run issues commands or scripted actions such as useon, break, attack and interact,
 * and zombie summons a target. Each test works at its own x column so that blocks and mobs from
 * one test stay out of the others, on a floor whose top block is at y -61. The assertions read
 * block states, entity flags and dropped item entities found with near.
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
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

/** Fake bedrock, the two glasses, the iron golem head, the Elegant Stand, armour-stand arms and the Rich Sheep. */
class CombatBlocksTest extends GameTest {

    /**
     * Grows a zero-size box at the point by r in every direction, so the search covers a cube of
     * half-width r centred on the point.
     */
    private static <T extends Entity> List<T> near(Class<T> type, double x, double y, double z, double r) {
        return overworld().m_45976_(type, new AABB(x, y, z, x, y, z).m_82400_(r));
    }

    @Test
    void fakeBedrockHoldsEntitiesOnlyWhileTheSpaceAboveIsOpen() {
        armAt(11.5, 4.5);
        run("/setblock 10 -58 0 thevillagefightsback:fake_bedrock");
        run("/setblock 12 -58 0 thevillagefightsback:fake_bedrock");
        run("/setblock 12 -57 0 minecraft:torch");
        Zombie open = zombie(10.5, 0.5);
        Zombie covered = zombie(12.5, 0.5);
        // Each zombie is set at y -57, on top of the fake bedrock block at -58.
        open.m_6034_(10.5, -57, 0.5);
        covered.m_6034_(12.5, -57, 0.5);
        // After 20 ticks the open zombie is still standing at -57. The torch above the second
        // block lets its zombie sink through to the floor at -60.
        game.tick(20);
        assertEquals(-57.0, open.m_20186_(), 1e-6);
        assertEquals(-60.0, covered.m_20186_(), 1e-6, "fell through the covered block");
    }

    @Test
    void protectingGlassLetsProjectilesOutTowardWhereThePlacerLookedOnly() {
        // Each useon stacks a glass block on the one below, making a two-high column at x 102. The
        // first column is placed while the player stands west of it.
        armAt(100.5, 0.5, "protecting_glass", "protecting_glass");
        run("useon 102 -61 0");
        run("useon 102 -60 0");
        armAt(104.5, 4.5, "protecting_glass", "protecting_glass");
        // A yaw of 90 faces the player west, so the second column is placed facing back toward the
        // thrower at x 100.5.
        run("/tp 104.5 -60 4.5 90 0");
        run("useon 102 -61 4");
        run("useon 102 -60 4");
        // The top block of the first column faces east, the way the player looked when placing it.
        assertEquals(Direction.EAST, overworld().m_8055_(new BlockPos(102, -59, 0)).m_61143_(ProtectingGlassBlock.FACING));
        Zombie behindOpen = zombie(105.5, 0.5);
        Zombie behindShut = zombie(105.5, 4.5);
        for (int z : new int[] {0, 4}) {
            // The player is re-armed at each column's z, then throws one grenade and waits ten
            // ticks for it to land.
            armAt(100.5, z + 0.5, "fire_grenade");
            run("use");
            game.tick(10);
        }
        assertTrue(behindOpen.m_6060_(), "the grenade passed the glass facing its way");
        assertFalse(behindShut.m_6060_(), "the glass facing back stopped it");
    }

    @Test
    void reinforcedGlassOutlastsTheSmashersBlastAndTakesNoSpawns() {
        run("/setblock 200 -61 0 thevillagefightsback:reinforced_glass");
        armAt(200.5, -1.5, "alien_smasher");
        Zombie z = zombie(200.5, 0.5);
        // The smasher's hit on the zombie beside the glass blasts the area: the grass east of the
        // glass goes, while the reinforced glass stays.
        run("attack " + z.m_19879_());
        assertTrue(overworld().m_8055_(new BlockPos(201, -61, 0)).m_60795_(), "the grass beside is gone");
        assertTrue(overworld().m_8055_(new BlockPos(200, -61, 0)).m_60713_(ModBlocks.REINFORCED_GLASS.get()));
        net.minecraft.world.entity.EntityType<?> zombie = net.minecraft.world.entity.EntityType.f_20501_;
        // The same check made for the zombie type fails on the glass and passes on untouched grass
        // further off.
        assertFalse(overworld().m_8055_(new BlockPos(200, -61, 0)).m_60643_(overworld(), new BlockPos(200, -61, 0), zombie));
        assertTrue(overworld().m_8055_(new BlockPos(202, -61, 3)).m_60643_(overworld(), new BlockPos(202, -61, 3), zombie), "grass does");
    }

    @Test
    void ironGolemHeadFacesWhoeverPlacedIt() {
        armAt(300.5, 0.5, "iron_golem_head");
        run("useon 302 -61 0");
        // The player stands west of the placed head, so the head faces WEST, toward the player.
        assertEquals(Direction.WEST, overworld().m_8055_(new BlockPos(302, -60, 0))
                .m_61143_(net.minecraft.world.level.block.HorizontalDirectionalBlock.f_54117_));
    }

    @Test
    void aMobOnTheElegantStandStandsStillFacingThePlayerAndMovesAgainOffIt() {
        run("/setblock 400 -60 0 thevillagefightsback:elegant_stand");
        run("/summon minecraft:villager 400.5 -59.5 0.5");
        Villager v = near(Villager.class, 400.5, -59.5, 0.5, 0.5).get(0);
        // The player stands five blocks due south of the villager on the stand, and two ticks give
        // the stand time to act on it.
        armAt(400.5, 5.5);
        game.tick(2);
        assertTrue(v.isNoAi() && v.m_21532_(), "displayed: no AI, kept");
        assertEquals(0.0F, v.m_146908_(), 1.0F, "turned to the player due south");
        // Breaking the stand frees the villager, and three ticks later it has AI again.
        run("break 400 -60 0");
        game.tick(3);
        assertFalse(v.isNoAi(), "off the stand it moves again");
    }

    @Test
    void theElegantStandDropsItselfAndTheDoubleStandTwo() {
        // The iron pickaxe is held for both breaks. The loop visits only x 450 and 452: the single
        // stand drops one item and the double stand drops two.
        armAt(450.5, 2.5, "minecraft:iron_pickaxe");
        run("/setblock 450 -60 0 thevillagefightsback:elegant_stand");
        run("break 450 -60 0");
        run("/setblock 452 -60 0 thevillagefightsback:elegant_stand[type=double]");
        run("break 452 -60 0");
        for (int x = 450; x <= 452; x += 2) {
            assertEquals(x == 450 ? 1 : 2, near(ItemEntity.class, x + 0.5, -60, 0.5, 1).stream()
                    .mapToInt(e -> e.m_32055_().m_41613_()).sum(), "the stand's drops at " + x);
        }
    }

    @Test
    void anArmourStandGivenAWeaponShowsItsArms() {
        run("/summon minecraft:armor_stand 500.5 -60 0.5");
        ArmorStand stand = near(ArmorStand.class, 500.5, -60, 0.5, 0.5).get(0);
        armAt(500.5, 2.5, "minecraft:string");
        run("interact " + stand.m_19879_());
        // Interacting with string leaves the arms hidden, while the rocket launcher shows them.
        assertFalse(stand.m_31671_(), "not with string");
        armAt(500.5, 2.5, "rocket_launcher");
        run("interact " + stand.m_19879_());
        assertTrue(stand.m_31671_());
    }

    @Test
    void richSheepIsLimeAndGivesEmeraldsWhenShornAndWhenKilled() {
        run("/summon thevillagefightsback:rich_sheep 600.5 -60 0.5");
        RichSheepEntity sheep = near(RichSheepEntity.class, 600.5, -60, 0.5, 0.5).get(0);
        // The sheep's saved Color tag holds LIME's ordinal.
        assertEquals(DyeColor.LIME.ordinal(), sheep.saveWithoutId(new CompoundTag()).m_128445_("Color"));
        armAt(600.5, 2.5, "minecraft:shears");
        run("interact " + sheep.m_19879_());
        assertTrue(sheep.m_29875_(), "shorn");
        List<ItemEntity> drops = near(ItemEntity.class, sheep.m_20185_(), -60, sheep.m_20189_(), 2);
        long string = drops.stream().filter(i -> i.m_32055_().m_41720_() == Items.f_41875_).count();
        assertTrue(string >= 1 && string <= 3, "1-3 string: " + string);
        assertEquals(1, drops.stream().filter(i -> i.m_32055_().m_41720_() == Items.f_42616_).count());
        // The shearing drops are cleared first, so the count after the kill sees only the emerald
        // dropped on death.
        drops.forEach(Entity::m_146870_);
        run("/kill " + sheep.m_19879_());
        game.tick(1);
        assertEquals(1, near(ItemEntity.class, sheep.m_20185_(), -60, sheep.m_20189_(), 2).stream()
                .filter(i -> i.m_32055_().m_41720_() == Items.f_42616_).count(), "an emerald on death");
    }
}
