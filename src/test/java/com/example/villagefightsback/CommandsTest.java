/*
 * Types the mod's commands at the console as the logged-in player and compares the chat lines it
 * is told, with colour codes stripped, against exact text. The node tests share one node at
 * 20,-60,20 and build on each other, so @Order fixes their sequence: 1 runs before any node
 * exists, 2 sets the stage to 3, and 3 and 6 expect that stage. Under JUnit's order rules, tests
 * without @Order run after the numbered ones. Config tests read the saved toml file to see what
 * was written, and switch changed values back.
 */
package com.example.villagefightsback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import standin.Console;
import standin.Launcher;

/** The mod's commands typed at the launcher's console by the logged-in player, through the registered dispatcher. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CommandsTest extends GameTest {
    private static final String CMD = "/thevillagefightsback ";
    private static final BlockPos NODE = new BlockPos(20, -60, 20);
    /**
     * The exact line every node command must answer with when the dimension has no node.
     */
    private static final String NO_NODE = "No Village Brain Node found in this dimension.";

    /** Runs a console line; returns what the player was told by it, colour codes removed. */
    private static List<String> run(String line) {
        // Notes how many chat lines exist so that only the lines this command adds are returned.
        int from = game.player.standinChat.size();
        new Console(game).run(line);
        // The pattern drops each section sign and the one character after it, the game's colour
        // and format codes.
        return game.player.standinChat.subList(from, game.player.standinChat.size()).stream()
                .map(s -> s.replaceAll("\u00a7.", "")).toList();
    }

    /** The one line the player was told by a console line. */
    private static String told(String line) {
        List<String> out = run(line);
        // Fails if the command said nothing at all.
        assertFalse(out.isEmpty(), line);
        return out.get(0);
    }

    /** Places the Village Brain Node once, from the console. */
    private static void node() {
        // Places the node only if that block is not there yet, so calling it from several tests
        // leaves an existing node untouched.
        if (!overworld().m_8055_(NODE).m_60713_(ModBlocks.VILLAGE_BRAIN_NODE.get())) {
            run("/setblock 20 -60 20 thevillagefightsback:village_brain_node");
        }
    }

    private static int stage() {
        // Reads the stage from the saved node data, keyed by dimension and position, not from
        // chat.
        return BrainNodeData.get(game.server).econ(GlobalPos.m_122643_(overworld().m_46472_(), NODE)).getLevel();
    }

    private static String file() throws Exception {
        return Files.readString(Launcher.configDir().resolve("thevillagefightsback-common.toml"));
    }

    @Test @Order(1)
    void nodeCommandsWithoutANodeInTheDimensionSaySo() {
        // Each of the four commands must answer with only the no-node line; this runs first,
        // before node() has placed one.
        for (String c : List.of("brain_stage_get", "brain_stage_set 2", "village_status_report", "tp_to_nearest_node")) {
            assertEquals(List.of(NO_NODE), run(CMD + c), c);
        }
    }

    @Test
    void configListsEveryKeyWithItsLiveValueAndReadsOne() {
        List<String> list = run(CMD + "config");
        // Every key in the config index must appear as key = its live value.
        for (var e : Config.INDEX.entrySet()) assertTrue(list.contains(e.getKey() + " = " + e.getValue().get()), e.getKey());
        assertEquals("emerald_mobs_max_number = 50", told(CMD + "config emerald_mobs_max_number"));
    }

    @Test
    void configSetSavesTheFileAndAppliesLive() throws Exception {
        // The reply confirms the new value, which must then be live, saved to the file and passed
        // on to the radii.
        assertEquals("multiplier_brain_influence_radius set to 2.5", told(CMD + "config multiplier_brain_influence_radius 2.5"));
        assertEquals(2.5, Config.brainRadiusMult());
        assertTrue(file().contains("multiplier_brain_influence_radius = 2.5"), file());
        assertEquals(250.0, BrainReflexes.RADIUS); // ModConfigEvent.Reloading ran Config.apply
        // Both radii scale with the multiplier: 2.5 gives 250 and 160, from bases of 100 and 64.
        assertEquals(160.0, FoundingManager.CHECK_RADIUS);
        // Set back to 1.0, which brings the radius back to 100.
        told(CMD + "config multiplier_brain_influence_radius 1.0");
        assertEquals(100.0, BrainReflexes.RADIUS);
        told(CMD + "config mega_brutal_mode true");
        assertTrue(Config.megaBrutalMode() && file().contains("mega_brutal_mode = true"));
        // Switched off again so that later tests find the mode off.
        told(CMD + "config mega_brutal_mode false");
    }

    @Test
    void configOutOfRangeIsRefusedAndTheValueStays() throws Exception {
        // Refused values must leave the saved file exactly as it was.
        String before = file();
        // The stage setting is capped at 4, so 9 is refused and 4 stays.
        assertEquals("Integer must not be more than 4, found 9", told(CMD + "config air_strikes_appear_at_stage 9"));
        assertEquals(4, Config.airStrikesAppearAtStage());
        assertEquals("Double must not be less than 0.1, found 0.0", told(CMD + "config multiplier_number_of_settlers 0"));
        assertEquals(1.0, Config.settlerCountMult());
        assertEquals("Integer must not be less than 0, found -1", told(CMD + "config guards_spawning_with_general_darius -1"));
        assertEquals("Integer must not be less than 0, found -5", told(CMD + "config emerald_mobs_max_number -5"));
        assertEquals(50, Config.emeraldMobsMaxNumber());
        assertEquals(before, file());
    }

    @Test @Order(2)
    void brainStageGetAndSetTheNearestNode() {
        node();
        // A new node starts at stage 1 of 4.
        assertEquals("Nearest brain node stage: 1 / 4", told(CMD + "brain_stage_get"));
        assertEquals("Nearest brain node stage set to 3", told(CMD + "brain_stage_set 3"));
        assertEquals(3, stage());
        assertEquals("Nearest brain node stage: 3 / 4", told(CMD + "brain_stage_get"));
        // 5 is past the maximum of 4; the refusal leaves stage 3 in place.
        assertEquals("Integer must not be more than 4, found 5", told(CMD + "brain_stage_set 5"));
        assertEquals(3, stage());
    }

    @Test @Order(3)
    void villageStatusReportCountsDefendersAndMarksTheNode() {
        node();
        // One villager, one iron golem and one guard, each within a few blocks of the node.
        run("/summon minecraft:villager 22 -60 22");
        run("/summon minecraft:iron_golem 18 -60 18");
        run("/summon guardvillagers:guard 19 -60 22");
        // The player stands 10 blocks south of the node, the distance the report must give.
        game.player.m_6021_(20.5, -60, 30.5);
        List<String> out = run(CMD + "village_status_report");
        // Stage 3 is the one left by the previous ordered test; the emerald count starts at 0 of
        // 512.
        assertEquals(List.of("=== Village Status Report ===", "Brain Node at 20, -60, 20 (10 blocks away)",
                "Stage: 3 / 4", "Emeralds to next stage: 512 (0/512)", "Villagers: 1   Guards: 1   Golems: 1"), out);
        // Cleared so that only particles sent in the next two ticks are checked.
        overworld().standinParticles.clear();
        game.tick(2);
        // The glow is sent to this player at the centre of the node's block.
        assertTrue(overworld().standinParticles.stream().anyMatch(p -> p.particle() == ParticleTypes.f_123810_
                && p.player() == game.player && p.x() == 20.5 && p.y() == -59.5 && p.z() == 20.5), "glow at the node");
        // After 200 more ticks no particle may appear at the node's x and z, so the marking ends
        // within that time.
        game.tick(200);
        overworld().standinParticles.clear();
        game.tick(2);
        assertTrue(overworld().standinParticles.stream().noneMatch(p -> p.x() == 20.5 && p.z() == 20.5), "glow ended");
    }

    @Test @Order(4)
    void tpToNearestNodeMovesThePlayerAboveIt() {
        node();
        // Starts 15 blocks off on both axes so the move is plain to see.
        game.player.m_6021_(5.5, -60, 5.5);
        assertEquals("Teleported above the nearest brain node at 20, -59, 20", told(CMD + "tp_to_nearest_node"));
        // The player lands at the block's centre on top of the node, at y -59.
        assertEquals(new Vec3(20.5, -59.0, 20.5), game.player.m_20182_());
    }

    @Test
    void clearForcedChunksReleasesThoseOfThePlayersDimensionOnly() {
        // Two chunks are forced in the overworld and one in this other level, so exactly 2 may be
        // released.
        ServerLevel nether = game.server.m_129880_(Level.f_46429_);
        overworld().m_8602_(3, 4, true);
        overworld().m_8602_(-2, 7, true);
        nether.m_8602_(1, 1, true);
        assertEquals("Released 2 force-loaded chunk(s) in this dimension.", told(CMD + "clear_forced_chunks"));
        assertTrue(overworld().m_8902_().isEmpty());
        assertEquals(1, nether.m_8902_().size());
        // Released by hand so the other level's forced chunk does not last past this test.
        nether.m_8602_(1, 1, false);
    }

    @Test @Order(5)
    void profileReportsTheTimedSectionsAndResetsAndTurnsOff() {
        // 20 ticks give the profiler samples to report.
        game.tick(20);
        List<String> report = run("/gbtyw profile");
        assertTrue(report.get(0).startsWith("=== The Village Fights Back profiler -- "), report.get(0));
        // limbo.raid must be among the timed sections, reported in microseconds per tick.
        assertTrue(report.stream().anyMatch(l -> l.startsWith("limbo.raid ") && l.contains(" µs/tick")), report.toString());
        assertTrue(report.get(report.size() - 1).startsWith("TOTAL measured: "));
        assertEquals("[GBTYW] profiler reset", told("/gbtyw profile reset"));
        // After a reset the report shows 0 ticks and the no-samples line.
        assertEquals(List.of("=== The Village Fights Back profiler -- 0 ticks ===",
                "(no samples yet. Play a bit, then run /gbtyw profile)"), run("/gbtyw profile"));
        assertEquals("[GBTYW] profiler OFF", told("/gbtyw profile off"));
        // While the profiler is off, 20 ticks add nothing: the count stays 0 and the header says
        // OFF.
        game.tick(20);
        assertEquals("=== The Village Fights Back profiler -- 0 ticks (OFF) ===", told("/gbtyw profile"));
        // Turning the profiler on also resets it.
        assertEquals("[GBTYW] profiler ON (reset)", told("/gbtyw profile on"));
        game.tick(20);
        assertTrue(run("/gbtyw profile").stream().anyMatch(l -> l.startsWith("limbo.raid ")));
    }

    @Test @Order(6)
    void aNonOperatorIsRefusedTheOperatorCommands() throws Exception {
        node();
        UUID id = game.player.m_20148_();
        // Operator status is taken away here and given back in finally, so later tests keep it.
        game.server.ops.remove(id);
        String before = file();
        try {
            // Each operator command gets the dispatcher's generic refusal, and the checks after it
            // show that nothing changed.
            assertEquals("Incorrect argument for command", told(CMD + "config mega_brutal_mode true"));
            assertFalse(Config.megaBrutalMode());
            assertEquals(before, file());
            assertEquals("Incorrect argument for command", told(CMD + "brain_stage_set 4"));
            assertEquals(3, stage());
            game.player.m_6021_(5.5, -60, 5.5);
            // A forced chunk that the refused clear_forced_chunks must leave in place.
            overworld().m_8602_(3, 4, true);
            for (String c : List.of(CMD + "tp_to_nearest_node", CMD + "clear_forced_chunks")) {
                assertEquals("Incorrect argument for command", told(c), c);
            }
            assertEquals(new Vec3(5.5, -60, 5.5), game.player.m_20182_());
            assertEquals(1, overworld().m_8902_().size());
            // The profile command is not offered to a non-operator at all, so the dispatcher calls
            // it unknown.
            assertEquals("Unknown or incomplete command, see below for error", told("/gbtyw profile reset"));
            assertEquals("mega_brutal_mode = false", told(CMD + "config mega_brutal_mode")); // reading stays open
            assertEquals("Nearest brain node stage: 3 / 4", told(CMD + "brain_stage_get"));
        } finally {
            game.server.ops.add(id);
            // Releases the chunk forced above, because the refused command left it forced.
            overworld().m_8602_(3, 4, false);
        }
    }
}
