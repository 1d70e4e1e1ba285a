/*
 * Builds fake-obsidian frames with frame, lights them by clicking the top of the frame block under
 * the interior's bottom-left, and reads the portal block back. The crossing test follows one
 * player through the 40-tick wait, the 16:1 scaling into Limbo and the trip back. The size test
 * probes both sides of the 2 by 3 and 21 by 21 limits, with one frame per x.
 */
package com.example.villagefightsback.limbo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.example.villagefightsback.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import standin.PlayerInput;

/** Job 4: a fake-obsidian frame lit as a Limbo portal, crossing over and back; and the frame sizes it takes. */
class LimboPortalTest extends LimboGame {

    @Test
    void aLitFrameCarriesThePlayerToLimboAndBack() {
        toOverworld(38, 38);
        frame(new BlockPos(41, -60, 40), Direction.EAST, 2, 3);
        ItemStack flint = hold(Items.f_42409_);
        // 41 -61 40 is the frame's bottom block under the interior corner; 42 -58 40 below is the
        // opposite top corner of the 2 by 3 interior.
        run("useon 41 -61 40 up");
        assertTrue(isPortal(overworld(), new BlockPos(42, -58, 40)));
        assertTrue(overworld().m_8055_(new BlockPos(40, -60, 40)).m_60713_(Blocks.f_50080_), "the frame turns to obsidian");
        assertEquals(1, flint.getDamageValue());

        // Thirty-nine ticks in the portal leave the player on the overworld; two more, 41 in all,
        // pass the 40-tick threshold.
        run("/tp 41.5 -60 40.5", "wait 39");
        assertEquals(overworld(), game.player.m_9236_(), "a player must stand in it for 40 ticks");
        run("wait 2");
        assertEquals(limbo(), game.player.m_9236_());
        BlockPos arrival = game.player.m_20183_();
        // 41 / 16 and 40 / 16 both round down to 2, giving x 2 and z 2.
        assertEquals(new BlockPos(2, 83, 2), arrival, "16:1 into Limbo, on top of the room");
        assertTrue(isPortal(limbo(), arrival), "a portal is built on the Limbo side");

        // After 300 ticks off the portal the player goes back in for 41 ticks. Scaling 2 by 16
        // gives (32, 32), and the nearest portal within 24 blocks is the first one, whose corner
        // is 41 -60 40.
        run("/tp 2.5 83 4.5", "wait 300", "/tp 2.5 83 2.5", "wait 41");
        assertEquals(overworld(), game.player.m_9236_());
        assertEquals(new BlockPos(41, -60, 40), game.player.m_20183_(), "back 1:16 at (32, 32), by the portal within 24 blocks");
    }

    @Test
    void aFireChargeLightsAFrameAndIsUsedUp() {
        toOverworld(60, 58);
        frame(new BlockPos(60, -60, 61), Direction.SOUTH, 3, 4);
        hold(new ItemStack(Items.f_42613_, 2));
        run("useon 60 -61 61 up");
        // A frame 3 wide and 4 high facing south has interior z 61 to 63 and y -60 to -57, so 60
        // -57 63 is its far top block.
        assertTrue(isPortal(overworld(), new BlockPos(60, -57, 63)));
        assertEquals(1, game.player.m_21205_().m_41613_());
    }

    /**
     * Frames sit 30 blocks apart, so a 21-wide frame at x 130 reaches only x 151 with its border
     * and stays clear of the next one at 160.
     */
    @Test
    void framesFromTwoByThreeToTwentyOneSquareAreLitOthersRefused() {
        hold(Items.f_42409_);
        assertTrue(lights(100, 2, 3));
        assertTrue(lights(130, 21, 21));
        assertFalse(lights(160, 1, 3));
        assertFalse(lights(190, 2, 2));
        assertFalse(lights(220, 22, 3));
        assertFalse(lights(250, 2, 22));
        frame(new BlockPos(280, -60, 100), Direction.EAST, 3, 3);
        // x 283 is the right frame column (i equals the width, 3), so removing this block opens a
        // gap in the border.
        overworld().m_46597_(new BlockPos(283, -59, 100), Blocks.f_50016_.m_49966_());
        assertFalse(lit(new BlockPos(280, -60, 100)), "a frame with a gap");
        frame(new BlockPos(310, -60, 100), Direction.EAST, 3, 3);
        // x 311, y -59 lies inside the 3 by 3 interior, so this block blocks the opening.
        overworld().m_46597_(new BlockPos(311, -59, 100), Blocks.f_50069_.m_49966_());
        assertFalse(lit(new BlockPos(310, -60, 100)), "a frame with a block inside");
    }

    /** Builds a fake-obsidian frame around an interior whose bottom-left is {@code corner}. */
    private static void frame(BlockPos corner, Direction right, int width, int height) {
        // The loops run one past each side of the interior. A 2 by 3 interior becomes a 4 by 5
        // patch of 14 frame blocks and 6 air blocks, and the air clears anything left inside.
        for (int i = -1; i <= width; i++) {
            for (int j = -1; j <= height; j++) {
                boolean edge = i == -1 || i == width || j == -1 || j == height;
                overworld().m_46597_(corner.m_5484_(right, i).m_6630_(j),
                        (edge ? ModBlocks.FAKE_OBSIDIAN.get() : Blocks.f_50016_).m_49966_());
            }
        }
    }

    /** Builds a frame along x at z=100 and clicks its bottom with the held igniter. */
    private static boolean lights(int x, int width, int height) {
        BlockPos corner = new BlockPos(x, -60, 100);
        frame(corner, Direction.EAST, width, height);
        return lit(corner);
    }

    private static boolean lit(BlockPos corner) {
        PlayerInput.useOn(game.player, corner.m_7495_(), Direction.UP);
        return isPortal(overworld(), corner);
    }

    private static boolean isPortal(ServerLevel level, BlockPos pos) {
        return level.m_8055_(pos).m_60713_(ModBlocks.LIMBO_PORTAL.get());
    }
}
