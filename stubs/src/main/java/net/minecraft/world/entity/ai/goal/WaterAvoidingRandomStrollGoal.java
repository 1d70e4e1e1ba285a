// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.LandRandomPos;
import net.minecraft.world.phys.Vec3;

/** A random stroll that picks places on land. */
public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    /** A land stroll at a speed. */
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) { super(mob, speed); }

    /** getPosition: a land place within 10 blocks (15 when in water). */
    @Override
    protected Vec3 m_7037_() {
        return LandRandomPos.getPos(f_25725_, f_25725_.m_20069_() ? 15 : 10, 7);
    }
}
