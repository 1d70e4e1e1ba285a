/*
 * Carries one tick count from server to client, where the handler shows the village discovery HUD
 * for that duration on the main thread.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.VillageDiscoveryHud;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Tells the client to show the village discovery HUD for {@code ticks}. */
public class VillageDiscoveryPacket {
    public final int ticks;

    public VillageDiscoveryPacket(int ticks) {
        this.ticks = ticks;
    }

    public static void encode(VillageDiscoveryPacket msg, FriendlyByteBuf buf) {
        // This single write is the whole payload, so decode must read exactly one matching value.
        buf.m_130130_(msg.ticks);
    }

    public static VillageDiscoveryPacket decode(FriendlyByteBuf buf) {
        return new VillageDiscoveryPacket(buf.m_130242_());
    }

    public static void handle(VillageDiscoveryPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The HUD call is wrapped in DistExecutor, so the client-only class is reached only on the
        // client side.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                VillageDiscoveryHud.show(msg.ticks)));
        ctx.get().setPacketHandled(true);
    }
}
