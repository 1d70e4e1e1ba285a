// Stand-in for Minecraft's OverlayTexture: the packed "no overlay" coordinates.
package net.minecraft.client.renderer.texture;

/** Overlay (hurt flash) texture coordinates. */
public class OverlayTexture {
    /** NO_OVERLAY: u 0, v 10 packed. */
    public static final int f_118083_ = 10 << 16;
}
