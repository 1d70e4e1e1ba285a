// Stand-in for Minecraft's ServerGamePacketListenerImpl: only what The Village Fights Back calls.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** A player's connection; the single-player stand-in has no network, so sending only records the packet. */
public class ServerGamePacketListenerImpl {
    /** The player. */
    public final ServerPlayer f_9743_;

    /** The connection of a player. */
    public ServerGamePacketListenerImpl(ServerPlayer player) { this.f_9743_ = player; }

    /** Host: the packets sent, in order (they only draw on the client). */
    public final List<Packet<?>> standinSent = new ArrayList<>();

    /** send: recorded only. */
    public void m_9829_(Packet<?> packet) { standinSent.add(packet); }
}
