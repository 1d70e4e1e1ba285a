/*
 * Drives the Brain Node screen and the village discovery message through the client, rendering the
 * GUI with mc.standinRenderGui and checking the strings, fill rectangles and text colours it
 * records. The first test places a node, opens its screen with an empty hand, and then donates
 * emerald stacks until the node is at max level. Along the way it checks the locked-row dimming,
 * the hover tooltips and the log toggle. The other two tests check when the discovery lines
 * appear, their colours, and how their alpha fades to nothing. All tests share the static game and
 * player, so each one works at its own spot and leaves no message or open screen for the next.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.example.villagefightsback.client.BrainNodeScreen;
import com.example.villagefightsback.network.ModNetwork;
import com.example.villagefightsback.network.VillageDiscoveryPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import standin.PlayerInput;

/** The Brain Node screen and the village discovery message, in the launcher's client. */
class ClientScreenTest extends GameTest {
    private static final String LINE1 = "Right click on the brain node to interact with it.";
    private static final String LINE2 = "Protect the village at any cost or suffer the consequences.";
    /**
     * A fill counts as a dimmed, locked row only when its colour equals this exact ARGB value, so
     * a change to the screen's overlay colour must be made here as well.
     */
    private static final int DIM = 0xB0101010;

    @Test
    void brainNodeScreenShowsTheServersNumbersDimsLockedRowsAndTogglesLogs() {
        Minecraft mc = Minecraft.m_91087_();
        BlockPos node = new BlockPos(300, -60, 300); // beyond the discovery distance
        hold(new ItemStack(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get()));
        // The node is placed onto the block below by holding its item. The later uses are made
        // with an empty hand, because a use while holding emeralds donates them instead of only
        // opening the screen.
        PlayerInput.useOn(game.player, node.m_7495_(), Direction.UP);
        hold(ItemStack.f_41583_);
        PlayerInput.useOn(game.player, node, Direction.UP);
        BrainNodeScreen screen = assertInstanceOf(BrainNodeScreen.class, mc.f_91080_);
        GuiGraphics g = mc.standinRenderGui();
        assertTrue(g.standinText.containsAll(List.of("Lvl 1", "Lvl 2", "Lvl 3", "Lvl 4", "0 / 32 emeralds to level 2",
                "Villagers: 0   Guards: 0   Golems: 0", "Logs")), g.standinText.toString());
        List<int[]> dimmed = dimmed(g);
        // Each locked level adds one dim fill per upgrade row. Reaching level 2 removes four of
        // them, which leaves 4 + 5, and max level leaves none.
        assertEquals(4 + 4 + 5, dimmed.size()); // levels 2 to 4 are locked
        // Fills are recorded top to bottom, so the first dimmed rectangle is the top locked row
        // and the last one is the bottom locked row.
        assertTrue(hover(screen, dimmed.get(0)).contains("Wall Defenders"));
        assertTrue(hover(screen, dimmed.get(dimmed.size() - 1)).contains("Air Strikes"));

        hold(new ItemStack(Items.f_42616_, 64)); // 64 emeralds: level 2 with 32 left
        PlayerInput.useOn(game.player, node, Direction.UP);
        hold(ItemStack.f_41583_);
        PlayerInput.useOn(game.player, node, Direction.UP);
        g = mc.standinRenderGui();
        assertTrue(g.standinText.contains("32 / 256 emeralds to level 3"), g.standinText.toString());
        assertEquals(4 + 5, dimmed(g).size());
        // The twelve further stacks add 768 emeralds to the 32 already stored, and the screen must
        // then read max level with 32 stored.
        for (int i = 0; i < 12; i++) {
            hold(new ItemStack(Items.f_42616_, 64));
            PlayerInput.useOn(game.player, node, Direction.UP);
        }
        hold(ItemStack.f_41583_);
        PlayerInput.useOn(game.player, node, Direction.UP);
        g = mc.standinRenderGui();
        assertTrue(g.standinText.contains("Max level reached  -  32 emeralds stored"), g.standinText.toString());
        assertEquals(0, dimmed(g).size());

        // The first renderable is taken to be the log toggle. One press swaps the upgrade rows for
        // the reflex log, and a second press brings the rows back.
        Button toggle = mc.f_91080_.renderables.get(0);
        toggle.m_5691_();
        g = mc.standinRenderGui();
        assertTrue(g.standinText.containsAll(List.of("Reflex log (last 10)", "Upgrades")), g.standinText.toString());
        assertTrue(g.standinText.stream().noneMatch(s -> s.startsWith("Lvl ")));
        toggle.m_5691_();
        assertTrue(mc.standinRenderGui().standinText.containsAll(List.of("Lvl 1", "Logs")));
        mc.m_91152_(null);
    }

    @Test
    void discoveryMessageShowsNearANewBrainNodeThenFadesAndGoes() {
        Minecraft mc = Minecraft.m_91087_();
        game.tick(200);                                  // no message left from earlier
        assertFalse(mc.standinRenderGui().standinText.contains(LINE1));
        // Six blocks west and six north of the player is inside the discovery distance, unlike the
        // node at 300,300 in the test above.
        BlockPos node = game.player.m_20183_().m_7918_(-6, 0, -6);
        hold(new ItemStack(ModBlocks.VILLAGE_BRAIN_NODE_ITEM.get()));
        PlayerInput.useOn(game.player, node.m_7495_(), Direction.UP);
        hold(ItemStack.f_41583_);
        int waited = 0;
        while (!mc.standinRenderGui().standinText.contains(LINE1) && waited++ < 45) game.tick(1);
        GuiGraphics g = mc.standinRenderGui();
        assertTrue(g.standinText.containsAll(List.of(LINE1, LINE2)), g.standinText.toString());
        // Both lines start fully opaque, the first in green and the second in red.
        assertEquals(0xFF55FF55, color(g, LINE1));
        assertEquals(0xFFFF5555, color(g, LINE2));
        // The message stays fully opaque for 150 more ticks and is gone 60 ticks after that.
        game.tick(150);
        assertEquals(0xFF, color(mc.standinRenderGui(), LINE1) >>> 24);
        game.tick(60);
        assertTrue(mc.standinRenderGui().standinText.stream().noneMatch(s -> s.equals(LINE1) || s.equals(LINE2)));
    }

    @Test
    void discoveryAlphaFadesOverTheLastTwentyTicksWithAFloorOfSixteen() {
        Minecraft mc = Minecraft.m_91087_();
        // Sending the packet directly shows the message without any node, with 21 ticks left as
        // its argument.
        ModNetwork.sendTo(game.player, new VillageDiscoveryPacket(21));
        assertEquals(0xFF, color(mc.standinRenderGui(), LINE1) >>> 24);      // 21 left
        game.tick(1);
        assertEquals(0xFF, color(mc.standinRenderGui(), LINE1) >>> 24);      // 20 left
        game.tick(10);
        // Below 20 ticks left, alpha is 255 * left / 20 in integer arithmetic, so 10 ticks left
        // gives 127. Reading it from the second line checks that both lines fade together.
        assertEquals(255 * 10 / 20, color(mc.standinRenderGui(), LINE2) >>> 24); // 10 left
        game.tick(9);
        assertEquals(16, color(mc.standinRenderGui(), LINE1) >>> 24);        // 1 left: 12 is raised to 16
        game.tick(1);
        // When no ticks are left, neither line is drawn at all.
        assertFalse(mc.standinRenderGui().standinText.contains(LINE1));
    }

    private static void hold(ItemStack stack) {
        game.player.m_21008_(InteractionHand.MAIN_HAND, stack);
    }

    private static List<int[]> dimmed(GuiGraphics g) {
        // Each recorded fill is an int array that holds its top-left x and y in the first two
        // slots and its colour at index 4.
        return g.standinFills.stream().filter(f -> f[4] == DIM).toList();
    }

    /** The screen's tooltip with the mouse on the top-left pixel of a rectangle. */
    private static List<String> hover(BrainNodeScreen screen, int[] rect) {
        GuiGraphics g = new GuiGraphics();
        // Drawing into a fresh GuiGraphics with the mouse on the rectangle returns only this
        // frame's text, which includes the tooltip.
        screen.m_88315_(g, rect[0], rect[1], 1.0f);
        return g.standinText;
    }

    private static int color(GuiGraphics g, String text) {
        // indexOf finds the first match, and standinTextColors runs parallel to standinText, so
        // the same index gives that string's colour.
        int i = g.standinText.indexOf(text);
        assertTrue(i >= 0, text + " not drawn in " + g.standinText);
        return g.standinTextColors.get(i);
    }
}
