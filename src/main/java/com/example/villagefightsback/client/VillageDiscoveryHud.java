package com.example.villagefightsback.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Two-line screen message drawn above the hotbar for a given number of ticks: a green line, then a red one.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class VillageDiscoveryHud {
    private VillageDiscoveryHud() {}

    private static final String LINE1 = "Right click on the brain node to interact with it.";
    private static final String LINE2 = "Protect the village at any cost or suffer the consequences.";
    private static final int GREEN = 0x55FF55;
    private static final int RED = 0xFF5555;
    private static final int FADE_TICKS = 20;
    private static int ticksLeft;

    /** Starts the message display for the given number of ticks. */
    public static void show(int ticks) {
        ticksLeft = ticks;
    }

    /** Counts the display time down by one tick. */
    public static void tickDown() {
        if (ticksLeft > 0) ticksLeft--;
    }

    @SubscribeEvent
    public static void onRegister(net.minecraftforge.client.event.RegisterGuiOverlaysEvent event) {
        event.registerAbove(net.minecraftforge.client.gui.overlay.VanillaGuiOverlay.HOTBAR.id(),
                "village_discovery_message", (gui, g, partialTick, w, h) -> draw(g, w, h));
    }

    private static void draw(net.minecraft.client.gui.GuiGraphics g, int w, int h) {
        if (ticksLeft <= 0) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;
        // Fade out over the last FADE_TICKS ticks
        int alpha = ticksLeft < FADE_TICKS ? Math.max(16, 255 * ticksLeft / FADE_TICKS) : 255;
        int top = h - 72;
        int bot = h - 60;
        line(g, mc, LINE1, w / 2, top, (alpha << 24) | GREEN);
        line(g, mc, LINE2, w / 2, bot, (alpha << 24) | RED);
    }

    private static void line(net.minecraft.client.gui.GuiGraphics g, Minecraft mc, String s, int cx, int y, int color) {
        g.m_280056_(mc.f_91062_, s, cx - mc.f_91062_.m_92895_(s) / 2, y, color, true);
    }
}
