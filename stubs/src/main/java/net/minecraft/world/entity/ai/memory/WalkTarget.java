// Stand-in for Minecraft's WalkTarget: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.world.phys.Vec3;

/** Where a brain wants to walk: a point, a speed and how close is close enough. */
public class WalkTarget {
    private final Vec3 target;
    private final float speedModifier;
    private final int closeEnoughDist;

    /** A walk target. */
    public WalkTarget(Vec3 target, float speedModifier, int closeEnoughDist) {
        this.target = target;
        this.speedModifier = speedModifier;
        this.closeEnoughDist = closeEnoughDist;
    }

    /** The point (host). */
    public Vec3 target() { return target; }

    /** The speed modifier (host). */
    public float speedModifier() { return speedModifier; }

    /** The arrival distance (host). */
    public int closeEnoughDist() { return closeEnoughDist; }
}
