// Stand-in for Minecraft's HitResult: only what The Village Fights Back calls.
package net.minecraft.world.phys;

/** Where a ray or projectile hit something. */
public abstract class HitResult {
    private final Vec3 location;

    /** A hit at a point. */
    protected HitResult(Vec3 location) { this.location = location; }

    /** getLocation. */
    public Vec3 m_82450_() { return location; }

    /** getType. */
    public abstract Type m_6662_();

    /** What was hit. */
    public enum Type { MISS, BLOCK, ENTITY }
}
