package com.example.villagefightsback.client;

import com.example.villagefightsback.network.OpenBrainNodeScreenPacket;

import net.minecraft.client.Minecraft;

/**
 * Client-only bridge that opens the brain node screen from a received packet.
 */
public final class BrainNodeScreenHooks {
    private BrainNodeScreenHooks() {}

    public static void open(OpenBrainNodeScreenPacket msg) {
        Minecraft.m_91087_().m_91152_(new BrainNodeScreen(
                msg.level, msg.maxLevel, msg.emeralds, msg.costNext,
                msg.villagers, msg.guards, msg.golems, msg.fertilized, msg.reflexLog));
    }
}
