// Stand-in for Minecraft's ClientGamePacketListener: only what The Village Fights Back calls.
package net.minecraft.network.protocol.game;

/** The client's handler of game packets (a type tag here). */
public interface ClientGamePacketListener {}
