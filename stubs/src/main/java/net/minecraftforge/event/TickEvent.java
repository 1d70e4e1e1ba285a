// Stand-in for Forge's TickEvent: the start and end of each server, level, player and client tick.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

/** A tick, posted once at its START and once at its END. */
public class TickEvent extends Event {
    /** Which end of the tick. */
    public enum Phase { START, END }

    /** START or END. */
    public final Phase phase;

    /** Creates a tick event for a phase. */
    public TickEvent(Phase phase) { this.phase = phase; }

    /** The server's tick (MinecraftServer.tickServer). */
    public static class ServerTickEvent extends TickEvent {
        private final MinecraftServer server;

        /** Creates the event for a server. */
        public ServerTickEvent(Phase phase, MinecraftServer server) { super(phase); this.server = server; }
    }

    /** One level's tick. */
    public static class LevelTickEvent extends TickEvent {
        /** The ticking level. */
        public final Level level;

        /** Creates the event for a level. */
        public LevelTickEvent(Phase phase, Level level) { super(phase); this.level = level; }
    }

    /** One player's tick. */
    public static class PlayerTickEvent extends TickEvent {
        /** The ticking player. */
        public final Player player;

        /** Creates the event for a player. */
        public PlayerTickEvent(Phase phase, Player player) { super(phase); this.player = player; }
    }

    /** The client's tick. */
    public static class ClientTickEvent extends TickEvent {
        /** Creates the event. */
        public ClientTickEvent(Phase phase) { super(phase); }
    }
}
