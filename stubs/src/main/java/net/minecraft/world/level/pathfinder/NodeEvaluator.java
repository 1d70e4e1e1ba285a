// Stand-in for Minecraft's NodeEvaluator: only what The Village Fights Back calls.
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.level.BlockGetter;

/** Classifies blocks into path node kinds for a path finder. */
public abstract class NodeEvaluator {
    protected boolean canPassDoors;

    /** setCanPassDoors. */
    public void m_77351_(boolean canPassDoors) { this.canPassDoors = canPassDoors; }

    /** getBlockPathType: the kind of node the block at x, y, z is. */
    public abstract BlockPathTypes m_8086_(BlockGetter level, int x, int y, int z);
}
