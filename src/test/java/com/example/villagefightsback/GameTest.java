package com.example.villagefightsback;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import net.minecraft.server.level.ServerLevel;
import standin.Launcher;

/** Boots the game through the launcher, as the program does, in a fresh world per test class. */
public abstract class GameTest {
    protected static Launcher game;

    @BeforeAll
    static void boot(org.junit.jupiter.api.TestInfo info) throws IOException {
        // One world per test class, named after the concrete subclass, so classes never see each
        // other's blocks. Tests within a class share it, which is why each test works at its own
        // coordinates.
        game = Launcher.boot(freshWorld(info.getTestClass().orElseThrow().getSimpleName()));
    }

    /** An empty world folder of the given name under the build folder's test-worlds. */
    public static Path freshWorld(String name) throws IOException {
        Path dir = Path.of(System.getProperty("buildDir", "target"), "test-worlds", name);
        if (Files.exists(dir)) {
            try (Stream<Path> s = Files.walk(dir)) {
                s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        // The returned "world" path sits inside the cleared folder and is not created here.
        return dir.resolve("world");
    }

    @AfterAll
    static void stop() {
        game.stop();
    }

    /** The overworld. */
    protected static ServerLevel overworld() {
        return game.server.m_129783_();
    }

    /** The last thing the player was told. */
    protected static String lastChat() {
        // Returns an empty string before anything has been said, so callers can compare without a
        // null check.
        return game.player.standinChat.isEmpty() ? "" : game.player.standinChat.get(game.player.standinChat.size() - 1);
    }
}
