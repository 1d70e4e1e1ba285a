// Stand-in for Minecraft's EntityDimensions: only what The Village Fights Back calls.
package net.minecraft.world.entity;

/** An entity's box size: width (x and z) and height. */
public class EntityDimensions {
    private final float width;
    private final float height;
    private final boolean fixed;

    /** A size; a fixed one does not scale. */
    public EntityDimensions(float width, float height, boolean fixed) {
        this.width = width;
        this.height = height;
        this.fixed = fixed;
    }

    /** The width (host). */
    public float width() { return width; }

    /** The height (host). */
    public float height() { return height; }

    /** scale: both sides times the factor (unless fixed). */
    public EntityDimensions m_20388_(float factor) {
        return fixed || factor == 1.0F ? this : new EntityDimensions(width * factor, height * factor, false);
    }

    /** For debugging. */
    @Override public String toString() { return "EntityDimensions w=" + width + ", h=" + height + ", fixed=" + fixed; }
}
