package com.example.villagefightsback.client;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side tracker for the emerald skin tint. Stores each tinted entity's
 * progress (0..1) and tints the mob green by setting the shader color for the
 * duration of its living-render event.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class EmeraldTintClient {

    private EmeraldTintClient() {}

    private static final Map<Integer, Float> TINT = new ConcurrentHashMap<>();

    public static void put(int entityId, float progress) {
        if (progress <= 0f) TINT.remove(entityId);
        else TINT.put(entityId, Math.min(1f, progress));
    }

    @SubscribeEvent
    public static void onRenderPre(RenderLivingEvent.Pre<?, ?> event) {
        Float p = TINT.get(event.getEntity().m_19879_());
        if (p == null) return;
        float t = p;
        // lerp white -> green as progress rises
        float r = (1f - 0.75f * t);
        float g = 1f;
        float b = (1f - 0.75f * t);
        RenderSystem.setShaderColor(r, g, b, 1f);
    }

    @SubscribeEvent
    public static void onRenderPost(RenderLivingEvent.Post<?, ?> event) {
        if (TINT.containsKey(event.getEntity().m_19879_())) {
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        }
    }

    @SubscribeEvent
    public static void onLeave(EntityLeaveLevelEvent event) {
        if (event.getLevel().m_5776_()) TINT.remove(event.getEntity().m_19879_());
    }
}
