package com.example.villagefightsback.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side screen shake: jitters the camera's roll, pitch and yaw, with the
 * strength decaying over the shake's duration. Overlapping shakes keep the larger
 * intensity and the longer duration. The jitter comes from a fixed-seed xorshift
 * generator.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ScreenShakeClient {
    private ScreenShakeClient() {}

    private static float intensity;
    private static int ticksLeft;
    private static int maxTicks = 1;
    private static long seed = 0x9E3779B97F4A7C15L;

    /** Raise the jolt to at least {@code strength}, lasting at least {@code durationTicks}. */
    public static void add(float strength, int durationTicks) {
        if (ticksLeft <= 0) {
            // The previous shake is over; start fresh.
            intensity = 0;
            maxTicks = 1;
        }
        intensity = Math.max(intensity, strength);
        ticksLeft = Math.max(ticksLeft, durationTicks);
        maxTicks = Math.max(maxTicks, ticksLeft);
    }

    private static float nextSigned() {
        seed ^= seed << 13;
        seed ^= seed >>> 7;
        seed ^= seed << 17;
        return ((seed >>> 40) / 16_777_216f) * 2f - 1f;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && ticksLeft > 0) ticksLeft--;
    }

    @SubscribeEvent
    public static void onCamera(ViewportEvent.ComputeCameraAngles event) {
        if (ticksLeft <= 0) return;
        float decay = (float) ticksLeft / maxTicks;
        float amount = intensity * decay;
        event.setRoll(event.getRoll() + nextSigned() * amount * 1.4f);
        event.setPitch(event.getPitch() + nextSigned() * amount);
        event.setYaw(event.getYaw() + nextSigned() * amount);
    }
}
