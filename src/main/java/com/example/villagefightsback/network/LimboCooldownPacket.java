/*
 * Sends the remaining Limbo ability cooldown, in ticks, to the client, where handle hands it to
 * LimboAbilityClient.setCooldown; encode and decode use a matching pair of buffer calls for the
 * single int.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.LimboAbilityClient;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Tells the client the remaining Limbo ability cooldown in ticks. */
public class LimboCooldownPacket {
    public final int ticks;

    public LimboCooldownPacket(int ticks) {
        this.ticks = ticks;
    }

    public static void encode(LimboCooldownPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.ticks);
    }

    public static LimboCooldownPacket decode(FriendlyByteBuf buf) {
        return new LimboCooldownPacket(buf.m_130242_());
    }

    public static void handle(LimboCooldownPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The call is deferred to the main thread and runs only on the client dist.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                LimboAbilityClient.setCooldown(msg.ticks)));
        ctx.get().setPacketHandled(true);
    }
}
