// Stand-in for Minecraft's LandRandomPos: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.util;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

/** Random standing places on land near a mob. */
public final class LandRandomPos {
    private LandRandomPos() {}

    /** getPos: anywhere on land within h blocks across and v up or down. */
    public static Vec3 getPos(PathfinderMob mob, int h, int v) { return RandomPos.find(mob, h, v, null); }

    /** getPosTowards: a land place on the side toward the given point. */
    public static Vec3 m_148492_(PathfinderMob mob, int h, int v, Vec3 toward) {
        return RandomPos.find(mob, h, v, toward.m_82546_(mob.m_20182_()));
    }
}
