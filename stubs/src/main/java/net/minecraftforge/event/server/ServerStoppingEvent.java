// Stand-in for Forge's ServerStoppingEvent: posted when the server begins to stop.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

/** The server is stopping. */
public class ServerStoppingEvent extends ServerLifecycleEvent {
    /** Creates the event. */
    public ServerStoppingEvent(MinecraftServer server) { super(server); }
}
