// Stand-in for Minecraft's ServerGamePacketListenerImpl: only what The Village Fights Back calls.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** A player's connection; the single-player stand-in has no network, so sending does nothing. */
public class ServerGamePacketListenerImpl {
    /** The player. */
    public final ServerPlayer f_9743_;

    /** The connection of a player. */
    public ServerGamePacketListenerImpl(ServerPlayer player) { this.f_9743_ = player; }

    /** send (inert: client packets only draw). */
    public void m_9829_(Packet<?> packet) {}
}
