package com.example.villagefightsback.client;

import com.example.villagefightsback.LimboGear;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Cooldown indicator for the limbo beam: a box left of the hotbar whose
 * fill rises bottom-to-top as the cooldown elapses, shows the remaining
 * seconds, and turns green with the letter G once ready.
 * Only rendered while the full set is worn.
 */
@Mod.EventBusSubscriber(modid = "thevillagefightsback", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class LimboAbilityHud {

    private LimboAbilityHud() {}

    private static final int GREEN = 0xFF3BF07A;
    @SubscribeEvent
    public static void onRegister(RegisterGuiOverlaysEvent event) {
        event.registerAbove(VanillaGuiOverlay.HOTBAR.id(), "limbo_ability_cooldown",
                (gui, g, partialTick, w, h) -> draw(g, w, h));
    }

    private static void draw(GuiGraphics g, int w, int h) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        if (mc.f_91066_.f_92062_) return;
        if (!LimboGear.hasFullSet(mc.f_91074_)) return;

        int size = 18;
        int x = w / 2 - 91 - size - 6;
        int y = h - 22;
        int cd = LimboAbilityClient.getCooldownTicks();
        boolean ready = cd <= 0;

        g.m_280509_(x, y, x + size, y + size, 0xAA000000); // backdrop
        // Fill: 0 → empty box, 1 → full box.
        float frac = ready ? 1f : 1f - (cd / 600f);
        int fillH = Math.max(0, Math.min(size, Math.round(size * frac)));
        g.m_280509_(x, y + (size - fillH), x + size, y + size,
                ready ? GREEN : 0x803BF07A);
        // 1px border
        g.m_280509_(x, y, x + size, y + 1, 0xFFFFFFFF);
        g.m_280509_(x, y + size - 1, x + size, y + size, 0xFFFFFFFF);
        g.m_280509_(x, y, x + 1, y + size, 0xFFFFFFFF);
        g.m_280509_(x + size - 1, y, x + size, y + size, 0xFFFFFFFF);

        if (!ready) {
            String s = String.valueOf(cd / 20 + 1);
            g.m_280056_(mc.f_91062_, s,
                    x + (size - mc.f_91062_.m_92895_(s)) / 2 + 1, y + 5, 0xFFFFFFFF, false);
        } else {
            String key = "G"; // default letter of "key.thevillagefightsback.limbo_beam"
            g.m_280056_(mc.f_91062_, key,
                    x + (size - mc.f_91062_.m_92895_(key)) / 2 + 1, y + 5, 0xFF0A2A12, false);
        }
    }
}
