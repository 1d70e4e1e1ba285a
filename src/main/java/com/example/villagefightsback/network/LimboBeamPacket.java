package com.example.villagefightsback.network;

import com.example.villagefightsback.LimboAbility;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client asks the server to fire the player's Limbo beam. Carries no fields. */
public class LimboBeamPacket {

    public static void encode(LimboBeamPacket msg, FriendlyByteBuf buf) {
    }

    public static LimboBeamPacket decode(FriendlyByteBuf buf) {
        return new LimboBeamPacket();
    }

    /** Fires the beam for the sender; LimboAbility checks the full set and the cooldown. */
    public static void handle(LimboBeamPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            if (sender != null) LimboAbility.tryFire(sender);
        });
        ctx.get().setPacketHandled(true);
    }
}
