// Stand-in for Forge's ServerLifecycleEvent: the base of the server start/stop events.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

/** An event about the server's lifecycle. */
public class ServerLifecycleEvent extends Event {
    private final MinecraftServer server;

    /** Creates the event. */
    public ServerLifecycleEvent(MinecraftServer server) { this.server = server; }

    /** The server. */
    public MinecraftServer getServer() { return server; }
}
