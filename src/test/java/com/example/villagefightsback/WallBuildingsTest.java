/*
 * Checks that coloured TNT turns into buildings over the game ticks, whether placed by the player
 * through the console or started by a villager settling. The helpers place TNT from a fixed
 * stance, read single blocks, count blocks in a box and open chests as the player. The tests then
 * check the building's facing, build order, loot tables, node registration and how finished houses
 * give beds to nearby rooms. Each test uses its own area of the shared world so the buildings do
 * not overlap.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.AABB;
import standin.Console;

/** Coloured TNT placed by the player or a settling villager becomes a building; finished houses get beds. */
class WallBuildingsTest extends GameTest {

    /** The player, standing at (x, z) facing south, places the TNT on the ground at (x, z + 5). */
    static BlockPos placeTnt(Item tnt, int x, int z) {
        // The "0 0" rotation sets the facing stated above, which the TNT's FACING and the house's
        // door orientation depend on.
        new Console(game).run("/tp " + x + " -60 " + z + " 0 0");
        game.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(tnt));
        // Uses the item on the ground block at y -61 five blocks ahead; the TNT lands on top of
        // it, which is the position returned.
        new Console(game).run("useon " + x + " -61 " + (z + 5));
        return new BlockPos(x, -60, z + 5);
    }

    static BlockState at(int x, int y, int z) {
        return overworld().m_8055_(new BlockPos(x, y, z));
    }

    /** The item ids in the chest at p, read as the player opens it. */
    static Set<String> openChest(BlockPos p) {
        // The chest is opened through the console before its slots are read, because a chest with
        // a loot table fills its contents when opened.
        new Console(game).run("useon " + p.m_123341_() + " " + p.m_123342_() + " " + p.m_123343_());
        ChestBlockEntity chest = (ChestBlockEntity) overworld().m_7702_(p);
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < chest.m_6643_(); i++) {
            // Records each non-empty slot's registry id, so a set holds each item kind once.
            if (!chest.m_8020_(i).m_41619_()) ids.add(BuiltInRegistries.ITEM.m_7981_(chest.m_8020_(i).m_41720_()).toString());
        }
        return ids;
    }

    /**
     * Counts matching blocks in the box between a and b, both corners included.
     */
    static int count(BlockPos a, BlockPos b, Block block) {
        int n = 0;
        for (BlockPos p : BlockPos.m_121940_(a, b)) if (overworld().m_8055_(p).m_60713_(block)) n++;
        return n;
    }

    @Test
    void blueTntBuildsAHouseFacingThePlacerWithFragileBlocksLastAndALootedChest() {
        BlockPos c = placeTnt(ModBlocks.BLUE_TNT_ITEM.get(), 100, 95);
        // From (100, 95) the TNT lands at (100, -60, 100) and faces NORTH, back toward the placer.
        assertEquals(Direction.NORTH, overworld().m_8055_(c).m_61143_(BlueTntBlock.FACING));
        int ticks = 0;
        // Ticks until a door appears at z 97, a bed at (98, -60, 101), or 200 ticks pass. The
        // assertion that follows then checks the state at the first fragile block.
        while (!(at(100, -60, 97).m_60734_() instanceof DoorBlock) && ticks++ < 200) {
            game.tick(1);
            if (at(98, -60, 101).m_60734_() instanceof BedBlock) break;
        }
        // A 7 by 7 roof at y -57 (x and z 97-103) has 49 blocks, so the roof is whole before the
        // door or bed is placed.
        assertEquals(49, count(new BlockPos(97, -57, 97), new BlockPos(103, -57, 103), Blocks.f_50705_), "roof before fragile blocks");
        game.tick(20);
        assertEquals(Direction.NORTH, at(100, -60, 97).m_61143_(HorizontalDirectionalBlock.f_54117_));
        assertEquals(BedPart.HEAD, at(98, -60, 102).m_61143_(BedBlock.f_49440_));
        Set<String> loot = openChest(new BlockPos(102, -60, 102));
        assertFalse(loot.isEmpty());
        // Removes the ids allowed from the basic_house table and from global loot modifiers;
        // anything left failed to come from that table.
        loot.removeIf(id -> id.matches(".*:(emerald|torch|oak_planks|blue_tnt|limbo_.*)")); // limbo_*: global modifiers
        assertTrue(loot.isEmpty(), "not from chests/basic_house: " + loot);
    }

    @Test
    void theDoorOfARotatedHouseFacesTheWayAsked() {
        int x = 200;
        // Builds one house per horizontal direction, 20 blocks apart on x starting at 220.
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos c = new BlockPos(x += 20, -60, 100);
            assertTrue(HousePlacer.place(overworld(), c, d, HousePlacer.HOUSES[1]));
            game.tick(80);
            // The door sits three blocks from the centre in the asked direction and must face that
            // way.
            BlockState door = overworld().m_8055_(c.m_5484_(d, 3));
            assertEquals(d, door.m_61143_(HorizontalDirectionalBlock.f_54117_), "door of the house facing " + d);
            BlockPos head = null;
            // Searches the 7 by 7 footprint at floor level for the bed's head block.
            for (BlockPos p : BlockPos.m_121940_(c.m_7918_(-3, 0, -3), c.m_7918_(3, 0, 3))) {
                BlockState s = overworld().m_8055_(p);
                if (s.m_60734_() instanceof BedBlock && s.m_61143_(BedBlock.f_49440_) == BedPart.HEAD) head = p.m_7949_();
            }
            // The bed faces opposite the asked direction, so it turns with the house.
            assertEquals(d.m_122424_(), overworld().m_8055_(head).m_61143_(BedBlock.f_54117_), "bed turned with it");
        }
    }

    @Test
    void greenYellowOrangeAndPurpleTntBuildTheirStructures() {
        BlockPos green = placeTnt(ModBlocks.GREEN_TNT_ITEM.get(), 100, 200);
        BlockPos yellow = placeTnt(ModBlocks.YELLOW_TNT_ITEM.get(), 120, 200);
        BlockPos orange = placeTnt(ModBlocks.ORANGE_TNT_ITEM.get(), 140, 200);
        BlockPos purple = placeTnt(ModBlocks.PURPLE_TNT_ITEM.get(), 160, 200);
        // All four TNT blocks, at z 205 and x 100 to 160, get 120 ticks to build before any check.
        game.tick(120);
        assertFalse(overworld().m_8055_(green.m_6630_(6)).m_60795_(), "tower roof");
        assertFalse(openChest(green.m_7918_(2, 0, 2)).isEmpty());
        assertEquals(ModBlocks.GOLEM_FACTORY_NODE.get(), overworld().m_8055_(yellow).m_60734_());
        assertEquals(ModBlocks.BARRACKS_NODE.get(), overworld().m_8055_(orange).m_60734_());
        assertEquals(ModBlocks.LURE_TOWER_NODE.get(), overworld().m_8055_(purple).m_60734_());
        assertFalse(overworld().m_8055_(purple.m_6630_(6)).m_60795_(), "lure tower roof");
        // The barracks node must be registered in the server's brain-node data under the
        // overworld.
        assertTrue(BrainNodeData.get(game.server).nodes().contains(GlobalPos.m_122643_(overworld().m_46472_(), orange)));
        Set<String> barracks = openChest(orange.m_7918_(2, 0, 2));
        assertFalse(barracks.isEmpty());
        // Every barracks chest item must match the barracks table or the global modifiers.
        assertTrue(barracks.stream().allMatch(id -> id.matches(".*:(iron_sword|crossbow|iron_boots|emerald|limbo_.*)")),
                "not from chests/barracks: " + barracks);
        assertFalse(openChest(yellow.m_7918_(2, 0, 2)).isEmpty(), "the factory's chest names its own loot table");
    }

    @Test
    void aVillagerFarFromEveryNodeSettlesOnFlatGround() {
        new Console(game).run("/summon minecraft:villager 400 -60 400");
        Villager v = overworld().m_6443_(Villager.class, new AABB(new BlockPos(400, -60, 400)).m_82400_(2), e -> true).get(0);
        // Waits up to 220 ticks for the villager's settled flag, then records the spot where it
        // settled, because the house is centred there.
        for (int t = 0; t < 220 && !v.getPersistentData().m_128471_("vgun_settled"); t++) game.tick(1);
        BlockPos at = v.m_20183_();
        game.tick(80);
        assertEquals(1, count(at.m_7918_(-3, 0, -3), at.m_7918_(3, 0, 3), Blocks.f_50087_), "the house's chest");
        // Two door blocks, checked over two layers because the door is two blocks tall.
        assertEquals(2, count(at.m_7918_(-3, 0, -3), at.m_7918_(3, 1, 3), Blocks.f_50154_), "its door");
    }

    @Test
    void aFinishedHouseFurnishesTheBedlessRoomsAroundIt() {
        // Builds a hut with walls on the border of x and z 300-305 from y -60 to -57 and a roof at
        // y -57, leaving an empty 4 by 4 room from 301 to 304.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(300, -60, 300), new BlockPos(305, -57, 305))) {
            boolean wall = p.m_123341_() == 300 || p.m_123341_() == 305 || p.m_123343_() == 300 || p.m_123343_() == 305;
            if (wall || p.m_123342_() == -57) overworld().m_46597_(p, Blocks.f_50652_.m_49966_());
        }
        // From (315, 295) the house is built at (315, -60, 300), next to the hut.
        placeTnt(ModBlocks.BLUE_TNT_ITEM.get(), 315, 295);
        game.tick(100);
        // Four bed blocks make two beds, since each bed takes two blocks.
        assertEquals(4, count(new BlockPos(301, -60, 301), new BlockPos(304, -60, 304), Blocks.f_50028_), "two beds in the hut");
        assertEquals(2, count(new BlockPos(312, -60, 297), new BlockPos(318, -60, 303), Blocks.f_50028_), "the house keeps its one bed");
    }

    @Test
    void aHouseFinishedBesideOneStillBuildingLeavesItsRoomToItsOwnBed() {
        placeTnt(ModBlocks.BLUE_TNT_ITEM.get(), 300, 400);
        game.tick(5);
        // House B starts 5 ticks after house A and 12 blocks east of it, so A finishes while B is
        // still building.
        placeTnt(ModBlocks.BLUE_TNT_ITEM.get(), 312, 400);
        game.tick(150);
        // Two bed blocks in B's area means B holds only its own bed and A did not add one to B's
        // room.
        assertEquals(2, count(new BlockPos(308, -60, 401), new BlockPos(316, -60, 409), Blocks.f_50028_), "house B's one bed");
    }
}
