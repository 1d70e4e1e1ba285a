/*
 * Sets up the mod's single Forge network channel and registers its six message types, each with an
 * encoder, a decoder and a main-thread handler. Five types travel from server to client and only
 * the Limbo beam travels from client to server. Each message gets its id from the order of
 * registration, so client and server must both run register, with the same order, before any
 * message is sent. The two send helpers pick who receives a message: one player, or everyone
 * tracking an entity plus that entity.
 */
package com.example.villagefightsback.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    private ModNetwork() {}

    /**
     * The client and the server each accept the other only if its version string equals this one,
     * so changing it makes peers still on the old value refuse the channel.
     */
    private static final String PROTOCOL = "1";

    /**
     * The channel name is namespaced "thevillagefightsback:main", and both acceptance predicates
     * compare the peer's version against PROTOCOL.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("thevillagefightsback", "main"),
            () -> PROTOCOL,
            PROTOCOL::equals,
            PROTOCOL::equals
    );

    /** Registers all packets of the channel. */
    public static void register() {
        // Ids follow registration order: OpenBrainNodeScreen gets 0, EmeraldTint 1, ScreenShake 2,
        // LimboBeam 3, LimboCooldown 4 and VillageDiscovery 5, so inserting or moving an entry
        // changes the ids of everything after it.
        int id = 0;
        CHANNEL.messageBuilder(OpenBrainNodeScreenPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenBrainNodeScreenPacket::encode)
                .decoder(OpenBrainNodeScreenPacket::decode)
                .consumerMainThread(OpenBrainNodeScreenPacket::handle)
                .add();
        CHANNEL.messageBuilder(EmeraldTintPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(EmeraldTintPacket::encode)
                .decoder(EmeraldTintPacket::decode)
                .consumerMainThread(EmeraldTintPacket::handle)
                .add();
        CHANNEL.messageBuilder(ScreenShakePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ScreenShakePacket::encode)
                .decoder(ScreenShakePacket::decode)
                .consumerMainThread(ScreenShakePacket::handle)
                .add();
        // Client → server: Limbo beam.
        CHANNEL.messageBuilder(LimboBeamPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(LimboBeamPacket::encode)
                .decoder(LimboBeamPacket::decode)
                .consumerMainThread(LimboBeamPacket::handle)
                .add();
        // LimboCooldown goes back to the client, while the Limbo beam request registered just
        // above is the only client-to-server message.
        CHANNEL.messageBuilder(LimboCooldownPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(LimboCooldownPacket::encode)
                .decoder(LimboCooldownPacket::decode)
                .consumerMainThread(LimboCooldownPacket::handle)
                .add();
        CHANNEL.messageBuilder(VillageDiscoveryPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(VillageDiscoveryPacket::encode)
                .decoder(VillageDiscoveryPacket::decode)
                .consumerMainThread(VillageDiscoveryPacket::handle)
                .add();
    }

    /** Helper: send from server to a specific player. */
    public static void sendTo(ServerPlayer player, Object msg) {
        // The supplier returns the given player, so the message goes to that one connection only.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    /** Helper: broadcast to all players tracking an entity, and the entity itself. */
    public static void sendToTracking(Entity entity, Object msg) {
        // Targets every player tracking the entity's chunk view, and the entity itself when it has
        // a connection of its own.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), msg);
    }
}
