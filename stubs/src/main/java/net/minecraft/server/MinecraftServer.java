// Stand-in for Minecraft's MinecraftServer: only what The Village Fights Back calls, plus the host's start, tick and stop.
package net.minecraft.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ClasspathResources;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * The integrated server: its levels (the overworld, the Nether, the End and every
 * {@code data/<ns>/dimension/<path>.json} on the classpath), players, commands and game rules, saved
 * under one world folder.
 */
public class MinecraftServer {
    /** Operators' UUIDs (host: the launcher adds its player; commands run by them get permission 4). */
    public final Set<UUID> ops = new HashSet<>();

    private final File worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final GameRules gameRules = new GameRules();
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private Difficulty difficulty = Difficulty.NORMAL;
    private Commands commands;
    private long seed;
    private int tickCount;
    private boolean running;

    /** A server for the world folder {@code worldDir} (host); a new world gets seed 0. */
    public MinecraftServer(Path worldDir) { this.worldDir = worldDir.toFile(); }

    /**
     * Starts the server (host): makes it the current server, creates the commands (posting
     * RegisterCommandsEvent), creates the levels and reads back what the world folder holds, loads the
     * chunks around the spawn, then posts ServerStartedEvent.
     */
    public void start() {
        ServerLifecycleHooks.setCurrentServer(this);
        running = true;
        CompoundTag saved = readServerData();
        seed = saved.m_128454_("Seed");
        tickCount = saved.m_128451_("TickCount");
        gameRules.load(saved.m_128469_("GameRules"));
        if (saved.m_128441_("Difficulty")) difficulty = Difficulty.valueOf(saved.m_128461_("Difficulty"));
        commands = new Commands();
        addLevel(Level.f_46428_);
        addLevel(Level.f_46429_);
        addLevel(Level.f_46430_);
        for (ResourceLocation id : ClasspathResources.list("data", "dimension", ".json").keySet()) {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, id);
            if (!levels.containsKey(key)) addLevel(key);
        }
        for (ServerLevel level : levels.values()) level.load();
        ServerLevel overworld = m_129783_();
        int sx = overworld.m_220360_().m_123341_() >> 4, sz = overworld.m_220360_().m_123343_() >> 4;
        for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) overworld.m_6325_(sx + dx, sz + dz);
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    private void addLevel(ResourceKey<Level> key) {
        ResourceLocation id = key.m_135782_();
        File folder = new File(new File(worldDir, id.m_135827_()), id.m_135815_());
        levels.put(key, new ServerLevel(this, key, folder, seed));
    }

    /** One server tick (host): posts ServerTickEvent START, ticks every level, posts END. */
    public void tickServer() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : new ArrayList<>(levels.values())) level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /**
     * Stops the server (host): posts ServerStoppingEvent, logs every player out, saves everything and
     * clears the current server.
     */
    public void stop() {
        if (!running) return;
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        for (ServerPlayer p : new ArrayList<>(playerList.m_11314_())) playerList.standinLogout(p);
        saveAll();
        running = false;
        ServerLifecycleHooks.setCurrentServer(null);
    }

    /** Saves every level (blocks, block entities, entities, saved data) and the server's own data (host). */
    public void saveAll() {
        for (ServerLevel level : levels.values()) level.save();
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("Seed", seed);
        tag.m_128405_("TickCount", tickCount);
        tag.m_128365_("GameRules", gameRules.save());
        tag.m_128359_("Difficulty", difficulty.name());
        try {
            worldDir.mkdirs();
            NbtIo.writeCompressed(tag, new File(worldDir, "server.dat"));
        } catch (IOException e) {
            throw new RuntimeException("cannot save the server data", e);
        }
    }

    private CompoundTag readServerData() {
        File file = new File(worldDir, "server.dat");
        if (!file.isFile()) return new CompoundTag();
        try {
            return NbtIo.readCompressed(file);
        } catch (IOException e) {
            throw new RuntimeException("cannot read the server data", e);
        }
    }

    /** getLevel: the level with this key, or null. */
    @Nullable public ServerLevel m_129880_(ResourceKey<Level> key) { return levels.get(key); }

    /** overworld. */
    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }

    /** getAllLevels. */
    public Iterable<ServerLevel> m_129785_() { return levels.values(); }

    /** getTickCount. */
    public int m_129921_() { return tickCount; }

    /** getPlayerList. */
    public PlayerList m_6846_() { return playerList; }

    /** getCommands: the command tree, created at start. */
    public Commands m_129892_() { return commands; }

    /** getAdvancements. */
    public ServerAdvancementManager m_129889_() { return advancements; }

    /** The game rules every level shares (host). */
    public GameRules getGameRules() { return gameRules; }

    /** The structure template manager (host). */
    public StructureTemplateManager getStructureManager() { return structureManager; }

    /** The difficulty (host). */
    public Difficulty getDifficulty() { return difficulty; }

    /** The world folder (host). */
    public File getWorldDir() { return worldDir; }
}
