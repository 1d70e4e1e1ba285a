// Stand-in for Minecraft's Particle: a client-side effect at a position; never drawn.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

/** A particle (inert). */
public abstract class Particle {
    /** Host: the level and position it was made at. */
    public final ClientLevel level;
    /** Host: position. */
    public final double x, y, z;

    /** Creates the particle. */
    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
