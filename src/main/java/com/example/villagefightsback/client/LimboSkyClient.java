/*
 * Recolours the fog by handling the Forge fog-colour event on the client bus, but only while the
 * local player is in the Limbo dimension. In every other dimension, the event keeps the colour it
 * already holds.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.LimboDimension;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side look of Limbo: a dark green fog color while the player is in that dimension.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class LimboSkyClient {
    private LimboSkyClient() {}

    @SubscribeEvent
    public static void onFogColor(ViewportEvent.ComputeFogColor event) {
        Minecraft mc = Minecraft.m_91087_();
        // Without a local player there is no dimension to test, so the event is left untouched.
        if (mc.f_91074_ == null) return;
        if (!LimboDimension.LIMBO.equals(mc.f_91074_.m_9236_().m_46472_())) return;
        // The channels are fractions from 0 to 1, and green well above red and blue gives a dark
        // green.
        event.setRed(0.06F);
        event.setGreen(0.28F);
        event.setBlue(0.13F);
    }
}
