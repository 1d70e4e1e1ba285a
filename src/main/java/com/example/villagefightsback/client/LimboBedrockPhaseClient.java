package com.example.villagefightsback.client;

import com.example.villagefightsback.LimboGear;

import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Lets a player wearing the full limbo set pass through blocks while touching bedrock. */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class LimboBedrockPhaseClient {

    private LimboBedrockPhaseClient() {}

    /** Set at the client player's living tick, after its player tick has reset the flag and before the move. */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof LocalPlayer p) || p.m_5833_()) return;
        p.f_19794_ = LimboGear.hasFullSet(p) && LimboGear.touchesBedrock(p);
    }
}
