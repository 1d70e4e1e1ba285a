// Stand-in for Forge's ServerLifecycleHooks: the running server, set by MinecraftServer on start and stop.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

/** Access to the current server. */
public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    /** The running server, or null. */
    public static MinecraftServer getCurrentServer() { return currentServer; }

    /** Host: MinecraftServer sets itself on start and null when stopped. */
    public static void setCurrentServer(MinecraftServer server) { currentServer = server; }
}
