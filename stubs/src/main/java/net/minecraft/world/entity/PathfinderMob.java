// Stand-in for Minecraft's PathfinderMob: only what The Village Fights Back calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A mob that walks to places (the base of villagers, golems, monsters and animals). */
public abstract class PathfinderMob extends Mob {
    /** A pathfinding mob. */
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }
}
