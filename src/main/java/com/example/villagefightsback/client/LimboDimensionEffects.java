package com.example.villagefightsback.client;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.world.phys.Vec3;

/** Limbo look: no clouds, no sky, a bright lightmap and a dim green-teal fog. */
public class LimboDimensionEffects extends DimensionSpecialEffects {

    public LimboDimensionEffects() {
        // NaN cloud height = no clouds. skyType NONE: no sky rendering;
        // forceBrightLightmap on, constant ambient light off.
        super(Float.NaN, false, DimensionSpecialEffects.SkyType.NONE, true, false);
    }

    /** Fog color: green-teal scaled by brightness. */
    @Override
    public Vec3 m_5927_(Vec3 fogColor, float brightness) {
        float b = 0.5f + brightness * 0.5f;
        return new Vec3(0.06 * b, 0.28 * b, 0.13 * b);
    }

    /** No thick fog anywhere. */
    @Override
    public boolean m_5781_(int x, int z) {
        return false;
    }

    @Override
    public float[] m_7518_(float timeOfDay, float partialTicks) {
        return null; // no sunset band
    }
}
