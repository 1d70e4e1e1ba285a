// Stand-in host: the launcher that plays Minecraft and Forge for the mod (load, server, one player, ticks, console).
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.fml.StandinModLoader;

/**
 * Loads the mod as a single-player game does (once per JVM), then starts a server in a world folder, logs one
 * operator player in at the world spawn and ticks it. {@link #main} adds the console: each typed line runs as that
 * player's input; {@code stop} saves and ends. Tests call {@link #boot} and {@link #tick} without the console.
 */
public final class Launcher {
    /** The player's name; its UUID is derived from it as an offline server does. */
    public static final String PLAYER_NAME = "Player";
    private static String modId;
    private static Path configDir;

    /** The running server. */
    public final MinecraftServer server;
    /** The logged-in player (an operator). */
    public final ServerPlayer player;

    private Launcher(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    /** Loads the mod (first call only: bootstrap, the mod's loading events, the client start, the trades event). */
    public static synchronized String loadMod(Path configDir) {
        if (modId != null) return modId;
        Launcher.configDir = configDir;
        Bootstrap.init();
        Class<?> modClass = findModClass();
        StandinModLoader.dist = Dist.CLIENT;
        StandinModLoader.loadMod(modClass, configDir, DefaultAttributes.standinMap());
        modId = modClass.getAnnotation(net.minecraftforge.fml.common.Mod.class).value();
        Component.loadLanguage(modId);
        Minecraft.standinStart();
        MinecraftForge.EVENT_BUS.addListener(VanillaCommands::register);
        for (VillagerProfession p : BuiltInRegistries.VILLAGER_PROFESSION.getValues()) {
            MinecraftForge.EVENT_BUS.post(new VillagerTradesEvent(VillagerTrades.standinTrades(p), p));
        }
        return modId;
    }

    /** The folder the mod's config files are in (set by the first load). */
    public static Path configDir() {
        return configDir;
    }

    /**
     * Boots the game in a world folder: loads the mod (config in {@code <parent of world>/config}), starts the
     * server and logs the operator player in at the world spawn.
     */
    public static Launcher boot(Path worldDir) {
        Path gameDir = worldDir.toAbsolutePath().getParent();
        loadMod(gameDir.resolve("config"));
        MinecraftServer server = new MinecraftServer(worldDir);
        server.start();
        ServerLevel overworld = server.m_129783_();
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + PLAYER_NAME).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, overworld, new GameProfile(id, PLAYER_NAME));
        BlockPos spawn = overworld.m_220360_();
        player.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0.0F, 0.0F);
        server.ops.add(id);
        server.m_6846_().standinLogin(player);
        Launcher launcher = new Launcher(server, player);
        launcher.tick(1);
        return launcher;
    }

    /** Runs the server (then the client) for the given number of ticks. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            Minecraft.m_91087_().standinTick();
        }
    }

    /** Saves and stops the server. */
    public void stop() {
        server.stop();
    }

    /** The console: {@code args[0]} is the world folder (default run/world); each stdin line is one input. */
    public static void main(String[] args) throws InterruptedException {
        Launcher game = boot(Path.of(args.length > 0 ? args[0] : "run/world"));
        System.out.println("[The Village Fights Back] stand-in ready: type commands, 'stop' to save and end.");
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            lines.add("stop");
        }, "console");
        reader.setDaemon(true);
        reader.start();
        Console console = new Console(game);
        while (true) {
            long start = System.nanoTime();
            for (String line; (line = lines.poll()) != null; ) {
                if (line.trim().equals("stop")) {
                    game.stop();
                    return;
                }
                console.run(line);
            }
            game.tick(1);
            long sleep = 50 - (System.nanoTime() - start) / 1_000_000;
            if (sleep > 0) Thread.sleep(sleep);
        }
    }

    /** The @Mod class named by META-INF/mods.toml's modId, found on the classpath by its annotation. */
    private static Class<?> findModClass() {
        String wanted = null;
        try (InputStream in = Launcher.class.getResourceAsStream("/META-INF/mods.toml")) {
            if (in != null) {
                Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                if (m.find()) wanted = m.group(1);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        byte[] marker = "Lnet/minecraftforge/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
        List<String> entries = new ArrayList<>(List.of(System.getProperty("java.class.path").split(java.io.File.pathSeparator)));
        try { // under a plugin's class loader (mvn exec:java) the project is not on java.class.path
            entries.add(0, Path.of(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString());
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        for (String entry : entries) {
            for (String name : classFiles(Path.of(entry), marker)) {
                try {
                    Class<?> c = Class.forName(name, false, Launcher.class.getClassLoader());
                    net.minecraftforge.fml.common.Mod mod = c.getAnnotation(net.minecraftforge.fml.common.Mod.class);
                    if (mod != null && (wanted == null || wanted.equals(mod.value()))) return c;
                } catch (ClassNotFoundException | LinkageError e) {
                    // not loadable here: not the mod class
                }
            }
        }
        throw new IllegalStateException("No @Mod class for " + wanted + " on the classpath");
    }

    /** Names of the classes under a classpath entry whose bytes mention the given annotation descriptor. */
    private static List<String> classFiles(Path entry, byte[] marker) {
        List<String> found = new ArrayList<>();
        try {
            if (Files.isDirectory(entry)) {
                try (Stream<Path> s = Files.walk(entry)) {
                    for (Path p : (Iterable<Path>) s.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        if (contains(Files.readAllBytes(p), marker)) found.add(className(entry.relativize(p).toString()));
                    }
                }
            } else if (entry.toString().endsWith(".jar") && Files.exists(entry) && !entry.toString().contains(".m2")) {
                try (JarFile jar = new JarFile(entry.toFile())) {
                    for (var e : (Iterable<java.util.jar.JarEntry>) jar.stream()::iterator) {
                        if (!e.getName().endsWith(".class")) continue;
                        try (InputStream in = jar.getInputStream(e)) {
                            if (contains(in.readAllBytes(), marker)) found.add(className(e.getName()));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    private static String className(String file) {
        return file.substring(0, file.length() - ".class".length()).replace('\\', '/').replace('/', '.');
    }

    private static boolean contains(byte[] data, byte[] marker) {
        outer:
        for (int i = 0; i + marker.length <= data.length; i++) {
            for (int j = 0; j < marker.length; j++) if (data[i + j] != marker[j]) continue outer;
            return true;
        }
        return false;
    }
}
