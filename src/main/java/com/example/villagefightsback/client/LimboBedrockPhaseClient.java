package com.example.villagefightsback.client;

import com.example.villagefightsback.LimboGear;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Lets a player wearing the full limbo set pass through blocks while touching bedrock. */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class LimboBedrockPhaseClient {

    private LimboBedrockPhaseClient() {}

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        if (p == null || p.m_5833_()) return;
        p.f_19794_ = LimboGear.hasFullSet(p) && LimboGear.touchesBedrock(p);
    }
}
