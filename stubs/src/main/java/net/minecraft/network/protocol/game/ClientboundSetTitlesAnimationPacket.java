// Stand-in for Minecraft's ClientboundSetTitlesAnimationPacket: only what The Village Fights Back calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/** Title fade-in / stay / fade-out times in ticks (inert). */
public record ClientboundSetTitlesAnimationPacket(int fadeIn, int stay, int fadeOut) implements Packet<ClientGamePacketListener> {}
