// Stand-in for Minecraft's GroundPathNavigation: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.PathFinder;
import net.minecraft.world.level.pathfinder.WalkNodeEvaluator;

/** The navigation of walking mobs. */
public class GroundPathNavigation extends PathNavigation {
    /** A ground navigation for the mob. */
    public GroundPathNavigation(Mob mob, Level level) { super(mob, level); }

    /** createPathFinder: a walk node evaluator. */
    @Override
    protected PathFinder m_5532_(int maxVisitedNodes) {
        f_26508_ = new WalkNodeEvaluator();
        f_26508_.m_77351_(true);
        return new PathFinder(f_26508_, maxVisitedNodes);
    }

    /** setCanPassDoors: on the node evaluator. */
    public void m_148214_(boolean value) { f_26508_.m_77351_(value); }

    /** setCanOpenDoors: the straight-line navigation opens no doors, so nothing to keep. */
    public void m_26477_(boolean value) {}
}
