// Stand-in for Minecraft's PlayerList: only what The Village Fights Back calls, plus the host's login and logout.
package net.minecraft.server.players;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

/** The players logged in to the server. */
public class PlayerList {
    /** How many chunks around a player the stand-in keeps loaded. */
    private static final int VIEW_DISTANCE = 2;

    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    /** The player list of a server (host). */
    public PlayerList(MinecraftServer server) { this.server = server; }

    /** getPlayers: the logged-in players. */
    public List<ServerPlayer> m_11314_() { return players; }

    /** getViewDistance in chunks. */
    public int m_11312_() { return VIEW_DISTANCE; }

    /** broadcastSystemMessage: every player is told the message. */
    public void m_240416_(Component message, boolean overlay) {
        for (ServerPlayer p : new ArrayList<>(players)) p.m_213846_(message);
    }

    /**
     * Logs a player in (host: called by the launcher): reads back its saved data ({@code playerdata/<uuid>.dat}:
     * dimension, position, inventory, effects, persistent data) if the world has it, adds it to the list and to its
     * level (posting EntityJoinLevelEvent), then posts PlayerEvent.PlayerLoggedInEvent.
     */
    public void standinLogin(ServerPlayer player) {
        File file = playerFile(player);
        if (file.isFile()) {
            try {
                CompoundTag tag = NbtIo.readCompressed(file);
                ServerLevel level = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(tag.m_128461_("Dimension"))));
                if (level != null) player.standinSetLevel(level);
                player.m_20258_(tag);
            } catch (IOException e) {
                throw new RuntimeException("cannot read the player data", e);
            }
        }
        players.add(player);
        player.m_9236_().m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /**
     * Logs a player out (host): posts PlayerEvent.PlayerLoggedOutEvent, saves the player with its dimension to
     * {@code playerdata/<uuid>.dat}, then takes it out of the list and its level (posting EntityLeaveLevelEvent).
     */
    public void standinLogout(ServerPlayer player) {
        if (!players.contains(player)) return;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        CompoundTag tag = player.saveWithoutId(new CompoundTag());
        tag.m_128359_("Dimension", player.m_9236_().m_46472_().m_135782_().toString());
        try {
            playerFile(player).getParentFile().mkdirs();
            NbtIo.writeCompressed(tag, playerFile(player));
        } catch (IOException e) {
            throw new RuntimeException("cannot save the player data", e);
        }
        players.remove(player);
        player.m_142687_(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
        if (player.m_9236_() instanceof ServerLevel level) level.dropRemovedEntities();
    }

    private File playerFile(ServerPlayer player) {
        return new File(new File(server.getWorldDir(), "playerdata"), player.m_20148_() + ".dat");
    }
}
