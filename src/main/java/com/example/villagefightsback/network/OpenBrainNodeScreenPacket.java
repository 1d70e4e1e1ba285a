/*
 * Carries the Brain Node screen state from server to client: eight integers for level, cap,
 * emeralds, next upgrade cost and colony counts, plus a list of reflex log lines. decode reads the
 * values back in the same order that encode writes them, so a field added to one must be added at
 * the same place in the other. On arrival, handle queues work on the main thread that opens the
 * screen through a client-only hook.
 */
package com.example.villagefightsback.network;

import com.example.villagefightsback.client.BrainNodeScreenHooks;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server tells client to open the Brain Node GUI (level + emerald count + upgrade cost + colony stats). */
public class OpenBrainNodeScreenPacket {
    public final int level;
    public final int maxLevel;
    public final int emeralds;
    public final int costNext;
    public final int villagers;
    public final int guards;
    public final int golems;
    public final int fertilized;
    /** Brain reflex log lines shown in the screen. */
    public final List<String> reflexLog;

    public OpenBrainNodeScreenPacket(int level, int maxLevel,
                                     int emeralds, int costNext,
                                     int villagers, int guards, int golems, int fertilized,
                                     List<String> reflexLog) {
        this.level = level;
        this.maxLevel = maxLevel;
        this.emeralds = emeralds;
        this.costNext = costNext;
        this.villagers = villagers;
        this.guards = guards;
        this.golems = golems;
        this.fertilized = fertilized;
        this.reflexLog = reflexLog;
    }

    /**
     * Writes the eight integers in constructor order, then the log list, with a lambda for each
     * line.
     */
    public static void encode(OpenBrainNodeScreenPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.level);
        buf.m_130130_(msg.maxLevel);
        buf.m_130130_(msg.emeralds);
        buf.m_130130_(msg.costNext);
        buf.m_130130_(msg.villagers);
        buf.m_130130_(msg.guards);
        buf.m_130130_(msg.golems);
        buf.m_130130_(msg.fertilized);
        // Each list element is written by the lambda, and decode reads the list back with a
        // matching per-element lambda, so the element format must stay in step with it.
        buf.m_236828_(msg.reflexLog, (b, line) -> b.m_130070_(line));
    }

    public static OpenBrainNodeScreenPacket decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments from left to right, so the eight reads fill level,
        // maxLevel, emeralds, costNext, villagers, guards, golems and fertilized in the order
        // encode wrote them.
        return new OpenBrainNodeScreenPacket(
                buf.m_130242_(), buf.m_130242_(),
                buf.m_130242_(), buf.m_130242_(),
                buf.m_130242_(), buf.m_130242_(),
                buf.m_130242_(), buf.m_130242_(),
                buf.m_236845_(b -> b.m_130277_())
        );
    }

    public static void handle(OpenBrainNodeScreenPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The work runs later on the main thread, and DistExecutor only touches
        // BrainNodeScreenHooks on the client, so a dedicated server never loads that client class.
        ctx.get().enqueueWork(() ->
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                BrainNodeScreenHooks.open(msg)));
        // Marked as handled right away, even though the queued work has not run yet.
        ctx.get().setPacketHandled(true);
    }
}
