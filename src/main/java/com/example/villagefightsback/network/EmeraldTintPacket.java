/*
 * Sends an entity id and its emerald tint progress to the client, which stores them through
 * EmeraldTintClient.put; decode must read the id and then the float in the same order encode
 * writes them.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.EmeraldTintClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Tells clients: this entity has this emerald tint progress. */
public class EmeraldTintPacket {
    public final int entityId;
    public final float progress;

    public EmeraldTintPacket(int entityId, float progress) {
        this.entityId = entityId;
        this.progress = progress;
    }

    public static void encode(EmeraldTintPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.entityId);
        buf.writeFloat(msg.progress);
    }

    public static EmeraldTintPacket decode(FriendlyByteBuf buf) {
        return new EmeraldTintPacket(buf.m_130242_(), buf.readFloat());
    }

    public static void handle(EmeraldTintPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The update is queued onto the main thread, and DistExecutor runs it only on the client,
        // so a server never calls the client class.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                EmeraldTintClient.put(msg.entityId, msg.progress)));
        ctx.get().setPacketHandled(true);
    }
}
