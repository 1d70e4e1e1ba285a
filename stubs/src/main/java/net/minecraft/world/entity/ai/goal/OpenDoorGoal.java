// Stand-in for Minecraft's OpenDoorGoal: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

/** Opening doors on a path: the stand-in's straight-line navigation has no path nodes, so it never starts. */
public class OpenDoorGoal extends Goal {
    /** A door goal for the mob; closeDoor closes doors behind it. */
    public OpenDoorGoal(Mob mob, boolean closeDoor) {}

    @Override public boolean m_8036_() { return false; }
}
