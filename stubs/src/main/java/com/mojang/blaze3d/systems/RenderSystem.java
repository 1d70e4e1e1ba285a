// Stand-in for Mojang's RenderSystem: only setShaderColor, recorded so tests can read it.
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;

/** Render state; nothing is drawn, the shader colour is only recorded. */
public class RenderSystem {
    /** Host: the last shader colour set (r, g, b, a); white at start. */
    public static final float[] standinShaderColor = {1f, 1f, 1f, 1f};
    /** Host: every shader colour set, in order (tests may clear it). */
    public static final List<float[]> standinShaderColorCalls = new ArrayList<>();

    /** Sets the colour multiplied into what is drawn next. */
    public static void setShaderColor(float r, float g, float b, float a) {
        standinShaderColor[0] = r;
        standinShaderColor[1] = g;
        standinShaderColor[2] = b;
        standinShaderColor[3] = a;
        standinShaderColorCalls.add(new float[] {r, g, b, a});
    }
}
