/*
 * Ground navigation whose pathfinder factory installs a fresh DariusNodeEvaluator, sets it with
 * m_77351_(true), and builds a PathFinder over it using the given visited-node limit.
 */
package com.example.villagefightsback;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.PathFinder;

public class DariusNavigation extends GroundPathNavigation {
    public DariusNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    protected PathFinder m_5532_(int maxVisitedNodes) {
        // The evaluator is stored in f_26508_, so the navigation and the returned PathFinder share
        // the same instance.
        this.f_26508_ = new DariusNodeEvaluator();
        this.f_26508_.m_77351_(true);

        return new PathFinder(this.f_26508_, maxVisitedNodes);
    }
}
