// Stand-in for Minecraft's DimensionSpecialEffects: a dimension's sky and fog settings (registered, never drawn).
package net.minecraft.client.renderer;

import net.minecraft.world.phys.Vec3;

/** Sky/fog look of a dimension. */
public abstract class DimensionSpecialEffects {
    /** Kind of sky drawn. */
    public enum SkyType {
        /** No sky. */
        NONE,
        /** The overworld sky. */
        NORMAL,
        /** The End sky. */
        END
    }

    /** Host: the cloud height (NaN: no clouds). */
    public final float cloudLevel;
    /** Host: whether the dimension has a ground horizon. */
    public final boolean hasGround;
    /** Host: the sky type. */
    public final SkyType skyType;
    /** Host: whether the lightmap is forced bright. */
    public final boolean forceBrightLightmap;
    /** Host: whether ambient light is constant. */
    public final boolean constantAmbientLight;

    /** Creates the effects. */
    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap, boolean constantAmbientLight) {
        this.cloudLevel = cloudLevel;
        this.hasGround = hasGround;
        this.skyType = skyType;
        this.forceBrightLightmap = forceBrightLightmap;
        this.constantAmbientLight = constantAmbientLight;
    }

    /** getBrightnessDependentFogColor. */
    public abstract Vec3 m_5927_(Vec3 fogColor, float brightness);

    /** isFoggyAt. */
    public abstract boolean m_5781_(int x, int z);

    /** getSunriseColor: the sunrise band colour, or null for none. */
    public float[] m_7518_(float timeOfDay, float partialTicks) { return null; }
}
