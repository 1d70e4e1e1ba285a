// Stand-in for Minecraft's ServerGamePacketListenerImpl: only what The Village Fights Back calls.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;

/** A player's connection; the single-player stand-in has no network, so sending records the packet (and the title shown). */
public class ServerGamePacketListenerImpl {
    /** The player. */
    public final ServerPlayer f_9743_;

    /** The connection of a player. */
    public ServerGamePacketListenerImpl(ServerPlayer player) { this.f_9743_ = player; }

    /** Host: the packets sent, in order (they only draw on the client). */
    public final List<Packet<?>> standinSent = new ArrayList<>();
    /** Host: the last title sent. */
    public Component standinTitle;
    /** Host: the game time that title is gone at (after the last sent fade-in, stay and fade-out, 10, 70 and 20 at first). */
    public long standinTitleGoneAt;
    private int titleTicks = 10 + 70 + 20;

    /** send: recorded; a title shows on the player's screen for its times. */
    public void m_9829_(Packet<?> packet) {
        standinSent.add(packet);
        if (packet instanceof ClientboundSetTitlesAnimationPacket times) titleTicks = times.fadeIn() + times.stay() + times.fadeOut();
        if (packet instanceof ClientboundSetTitleTextPacket title) {
            standinTitle = title.text();
            standinTitleGoneAt = f_9743_.m_9236_().m_46467_() + titleTicks;
        }
    }
}
