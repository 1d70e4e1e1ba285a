// Stand-in for Forge's ServerStartedEvent: posted once the server has started.
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

/** The server has started. */
public class ServerStartedEvent extends ServerLifecycleEvent {
    /** Creates the event. */
    public ServerStartedEvent(MinecraftServer server) { super(server); }
}
