// Stand-in for Minecraft's CommandSourceStack: only what The Village Fights Back calls.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/** Who runs a command: a player or the server console, with a position, level and permission level. */
public class CommandSourceStack {
    private final ServerPlayer player;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permissionLevel;
    private final MinecraftServer server;

    /** A source (host helper: ServerPlayer.createCommandSourceStack and the console make these). */
    public CommandSourceStack(ServerPlayer player, Vec3 position, ServerLevel level, int permissionLevel, MinecraftServer server) {
        this.player = player; this.position = position; this.level = level;
        this.permissionLevel = permissionLevel; this.server = server;
    }

    /** The source of a player at its position and level (host helper). */
    public static CommandSourceStack forPlayer(ServerPlayer player, int permissionLevel) {
        return new CommandSourceStack(player, player.m_20182_(), player.m_284548_(), permissionLevel, player.m_20194_());
    }

    /** hasPermission. */
    public boolean m_6761_(int level) { return permissionLevel >= level; }

    /** getPosition. */
    public Vec3 m_81371_() { return position; }

    /** getLevel. */
    public ServerLevel m_81372_() { return level; }

    /** The server (host helper). */
    public MinecraftServer getServer() { return server; }

    /** getPlayerOrException. */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** sendSuccess: tells the source (the broadcast-to-ops flag is ignored). */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { tell(message.get(), "[info] "); }

    /** sendFailure: tells the source (shown red in the game). */
    public void m_81352_(Component message) { tell(message, "[error] "); }

    private void tell(Component message, String consolePrefix) {
        if (player != null) player.m_213846_(message);
        else System.out.println(consolePrefix + message.getString());
    }
}
