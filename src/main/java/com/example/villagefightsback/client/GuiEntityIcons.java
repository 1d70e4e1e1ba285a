package com.example.villagefightsback.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Draws a live, spinning model of any entity into a screen-space cell for
 * reuse on GUIs. Failures disable the feature permanently rather than
 * breaking the GUI it's called from: mobs from other mods can throw anywhere
 * in their render path.
 */
public final class GuiEntityIcons {

    private GuiEntityIcons() {}

    private static final Map<EntityType<?>, LivingEntity> CACHE = new HashMap<>();
    private static Level cacheLevel;
    private static double age;
    private static boolean disabled;
    private static final double SPIN_RATE = 0.45;
    private static final int ICON_DROP = 22;

    /** Renders a spinning model of `type` positioned at (iconX + 8, iconY + 22). */
    public static boolean render(GuiGraphics g, int iconX, int iconY, EntityType<?> type, int scale) {
        if (disabled) return false;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return false;
        try {
            if (cacheLevel != mc.f_91073_) {
                CACHE.clear();
                cacheLevel = mc.f_91073_;
            }
            LivingEntity e = CACHE.get(type);
            if (e == null) {
                if (!(type.m_20615_(mc.f_91073_) instanceof LivingEntity created)) return false;
                e = created;
                CACHE.put(type, e);
            }
            age += SPIN_RATE;
            e.f_19797_ = (int) age; // advancing the tick count animates the model
            InventoryScreen.m_274545_(g, iconX + 8, iconY + ICON_DROP, scale, 0f, 0f, e);
            return true;
        } catch (Throwable t) {
            disabled = true;
            return false;
        }
    }
}
