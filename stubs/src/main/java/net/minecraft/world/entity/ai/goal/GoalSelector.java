// Stand-in for Minecraft's GoalSelector: only what The Village Fights Back calls, plus the host's tick.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/** A mob's goals: each tick stops those that cannot go on and starts those that can, by priority and flags. */
public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);

    /** addGoal. */
    public void m_25352_(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }

    /** removeGoal: stops it if running. */
    public void m_25363_(Goal goal) { m_262460_(g -> g == goal); }

    /** removeAllGoals matching the filter: stops them if running. */
    public void m_262460_(Predicate<Goal> filter) {
        for (WrappedGoal w : new ArrayList<>(availableGoals)) {
            if (!filter.test(w.m_26015_())) continue;
            w.m_8041_();
            availableGoals.remove(w);
        }
    }

    /** getAvailableGoals. */
    public Set<WrappedGoal> m_148105_() { return availableGoals; }

    /** One full tick: stop, release flags, start by priority, then tick the running goals (host). */
    public void tick() {
        List<WrappedGoal> goals = new ArrayList<>(availableGoals);
        for (WrappedGoal w : goals) if (w.isRunning() && !w.m_8045_()) w.m_8041_();
        lockedFlags.values().removeIf(w -> !w.isRunning() || !availableGoals.contains(w));
        for (WrappedGoal w : goals) {
            if (w.isRunning() || !availableGoals.contains(w) || !canTakeFlags(w) || !w.m_8036_()) continue;
            for (Goal.Flag f : w.getFlags()) {
                WrappedGoal held = lockedFlags.get(f);
                if (held != null) held.m_8041_();
                lockedFlags.put(f, w);
            }
            w.m_8056_();
        }
        tickRunningGoals(true);
    }

    private boolean canTakeFlags(WrappedGoal w) {
        for (Goal.Flag f : w.getFlags()) {
            WrappedGoal held = lockedFlags.get(f);
            if (held != null && held.isRunning() && !held.canBeReplacedBy(w)) return false;
        }
        return true;
    }

    /** Ticks the running goals: all of them, or only those that need every tick (host). */
    public void tickRunningGoals(boolean all) {
        for (WrappedGoal w : new ArrayList<>(availableGoals))
            if (w.isRunning() && (all || w.m_183429_())) w.m_8037_();
    }
}
