// Stand-in for Minecraft's ClientboundSetTitleTextPacket: only what The Village Fights Back calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/** Shows a title on the client's screen. */
public class ClientboundSetTitleTextPacket implements Packet<ClientGamePacketListener> {
    private final Component text;

    /** A title packet. */
    public ClientboundSetTitleTextPacket(Component text) { this.text = text; }

    /** The title (host helper). */
    public Component text() { return text; }
}
