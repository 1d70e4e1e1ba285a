// Stand-in for Forge's SimpleChannel: only what The Village Fights Back calls, as an in-process loopback.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/** A channel whose messages are encoded, decoded and handled on the other side within this process. */
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Registration<?>> byClass = new HashMap<>();
    /** Every message delivered to the client, in order (host helper for tests). */
    public final List<Object> sentToClient = new ArrayList<>();
    /** Every message delivered to the server, in order (host helper for tests). */
    public final List<Object> sentToServer = new ArrayList<>();

    /** A channel with a name (NetworkRegistry makes these). */
    public SimpleChannel(ResourceLocation name) { this.name = name; }

    /** messageBuilder: starts registering a message type. */
    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    /** send: to the clients the target selects (the in-process client, if it is among them). */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.reachesClient()) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null, sentToClient);
    }

    /** sendToServer: from the client; the sender is the server's logged-in player. */
    public <M> void sendToServer(M message) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer sender = null;
        if (server != null && !server.m_6846_().m_11314_().isEmpty()) sender = server.m_6846_().m_11314_().get(0);
        deliver(message, NetworkDirection.PLAY_TO_SERVER, sender, sentToServer);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender, List<Object> log) {
        Registration<M> r = (Registration<M>) byClass.get(message.getClass());
        if (r == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        if (r.direction != null && r.direction != direction)
            throw new IllegalStateException(message.getClass().getSimpleName() + " may only be sent " + r.direction);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        if (r.encoder != null) r.encoder.accept(message, buf);
        M decoded = r.decoder != null ? r.decoder.apply(buf) : message;
        buf.unwrap().release();
        log.add(decoded);
        NetworkEvent.Context ctx = new NetworkEvent.Context(direction, sender);
        if (r.consumer != null) r.consumer.accept(decoded, () -> ctx);
    }

    private record Registration<M>(int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    /** Builder of one message registration. */
    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel; this.type = type; this.id = id; this.direction = direction;
        }

        /** encoder. */
        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        /** decoder. */
        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }
        /** consumerMainThread: the handler, run on the receiving side's main thread. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }
        /** add: registers the message. */
        public void add() {
            for (Registration<?> r : channel.byClass.values())
                if (r.id == id) throw new IllegalArgumentException("Duplicate message id " + id + " on " + channel.name);
            channel.byClass.put(type, new Registration<>(id, direction, encoder, decoder, consumer));
        }
    }
}
