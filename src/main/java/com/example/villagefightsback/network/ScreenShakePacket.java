/*
 * Asks the client to shake the screen at a given intensity for a number of ticks, passed on to
 * ScreenShakeClient.add; encode writes the float before the int and decode reads them in that same
 * order, so both must change together.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.ScreenShakeClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Tells the client to shake the screen. */
public class ScreenShakePacket {
    public final float intensity;
    public final int durationTicks;

    public ScreenShakePacket(float intensity, int durationTicks) {
        this.intensity = intensity;
        this.durationTicks = durationTicks;
    }

    public static void encode(ScreenShakePacket msg, FriendlyByteBuf buf) {
        buf.writeFloat(msg.intensity);
        buf.m_130130_(msg.durationTicks);
    }

    public static ScreenShakePacket decode(FriendlyByteBuf buf) {
        return new ScreenShakePacket(buf.readFloat(), buf.m_130242_());
    }

    public static void handle(ScreenShakePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The shake is queued onto the main thread and limited to the client dist, so a server
        // never invokes the client-side call.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                ScreenShakeClient.add(msg.intensity, msg.durationTicks)));
        ctx.get().setPacketHandled(true);
    }
}
