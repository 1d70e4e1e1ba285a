// Stand-in for Minecraft's Packet: only what The Village Fights Back calls.
package net.minecraft.network.protocol;

/** A network packet addressed to a listener type T (delivered in-process or ignored here). */
public interface Packet<T> {}
