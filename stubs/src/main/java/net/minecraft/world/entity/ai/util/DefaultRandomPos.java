// Stand-in for Minecraft's DefaultRandomPos: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.util;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

/** Random standing places near a mob. */
public final class DefaultRandomPos {
    private DefaultRandomPos() {}

    /** getPos: anywhere within h blocks across and v up or down. */
    public static Vec3 getPos(PathfinderMob mob, int h, int v) { return RandomPos.find(mob, h, v, null); }

    /** getPosAway: a place on the side away from the given point. */
    public static Vec3 m_148407_(PathfinderMob mob, int h, int v, Vec3 avoid) {
        return RandomPos.find(mob, h, v, mob.m_20182_().m_82546_(avoid));
    }
}
