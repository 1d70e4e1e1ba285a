// Stand-in for Minecraft's BossEvent: only what The Village Fights Back calls.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

/** A boss bar: name, progress, colour and overlay. */
public abstract class BossEvent {
    /** The bar's colour. */
    public enum BossBarColor { GREEN, PURPLE }

    /** The bar's style. */
    public enum BossBarOverlay { PROGRESS }

    protected Component name;
    protected float progress = 1.0F;
    protected BossBarColor color;
    protected BossBarOverlay overlay;

    /** A bar with a name, colour and overlay (host). */
    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    /** setName. */
    public void m_6456_(Component name) { this.name = name; }

    /** setProgress (0..1). */
    public void m_142711_(float progress) { this.progress = progress; }

    /** The bar's name (host). */
    public Component getName() { return name; }

    /** The bar's progress (host). */
    public float getProgress() { return progress; }
}
