// Stand-in for Forge's NetworkDirection: only what The Village Fights Back calls.
package net.minecraftforge.network;

/** Which way a message travels. */
public enum NetworkDirection { PLAY_TO_SERVER, PLAY_TO_CLIENT }
