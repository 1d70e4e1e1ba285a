// Stand-in for Forge's NetworkEvent: only what The Village Fights Back calls.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.server.level.ServerPlayer;

/** Holder of the per-message {@link Context}. */
public final class NetworkEvent {
    private NetworkEvent() {}

    /** The context a message handler gets: its direction and, for server-bound messages, the sender. */
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;

        /** A context (host helper: made by SimpleChannel's loopback). */
        public Context(NetworkDirection direction, ServerPlayer sender) { this.direction = direction; this.sender = sender; }

        /** Runs the work on the receiving side's thread: here, at once. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        /** The sending player for server-bound messages, else null. */
        public ServerPlayer getSender() { return sender; }

        /** Marks the message handled (nothing more to do in one process). */
        public void setPacketHandled(boolean handled) {}
    }
}
