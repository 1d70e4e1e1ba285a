// Stand-in for Minecraft's PathFinder: only what The Village Fights Back calls.
package net.minecraft.world.level.pathfinder;

/** A path finder over a node evaluator (the stand-in navigation walks straight, so it only holds them). */
public class PathFinder {
    private final NodeEvaluator nodeEvaluator;
    private final int maxVisitedNodes;

    /** A path finder using the evaluator, visiting at most the given number of nodes. */
    public PathFinder(NodeEvaluator nodeEvaluator, int maxVisitedNodes) {
        this.nodeEvaluator = nodeEvaluator;
        this.maxVisitedNodes = maxVisitedNodes;
    }
}
