/*
 * Keeps a client-side cooldown counter that setCooldown fills and the client tick counts down. The
 * same tick also drives VillageDiscoveryHud.tickDown. Beam key presses are turned into
 * LimboBeamPacket sends only while the counter is zero and LimboGear.hasFullSet holds.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.LimboGear;
import com.example.villagefightsback.network.LimboBeamPacket;
import com.example.villagefightsback.network.ModNetwork;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client-side glue for the limbo gear ability: cooldown display state and the beam key. Pair: {@link com.example.villagefightsback.network.LimboBeamPacket}. */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class LimboAbilityClient {

    private LimboAbilityClient() {}

    /**
     * Clamped at 0 by setCooldown and decremented once per END tick phase. Sending a packet does
     * not set it here.
     */
    private static int cooldownTicks = 0;

    /** Sets the remaining cooldown in ticks. */
    public static void setCooldown(int ticks) {
        cooldownTicks = Math.max(0, ticks);
    }

    public static int getCooldownTicks() {
        return cooldownTicks;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) VillageDiscoveryHud.tickDown();
        if (event.phase == TickEvent.Phase.END && cooldownTicks > 0) {
            cooldownTicks--;
        }
    }

    @SubscribeEvent
    public static void onKey(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        // With no player or with a screen open, presses stay queued in the mapping.
        if (mc.f_91074_ == null || mc.f_91080_ != null) return;
        // The while loop consumes every queued press. A press during cooldown or without the full
        // set is dropped, not kept, and each press that passes sends its own packet.
        while (LimboAbilityKeybinds.LIMBO_BEAM.m_90859_()) {
            if (cooldownTicks > 0) continue;
            if (!LimboGear.hasFullSet(mc.f_91074_)) continue;
            ModNetwork.CHANNEL.sendToServer(new LimboBeamPacket());
        }
    }
}
