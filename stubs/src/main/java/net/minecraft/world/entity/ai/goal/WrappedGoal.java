// Stand-in for Minecraft's WrappedGoal: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** A goal in a selector with its priority and running state. */
public class WrappedGoal extends Goal {
    private final Goal goal;
    private final int priority;
    private boolean running;

    /** Wraps a goal at a priority (lower runs first). */
    public WrappedGoal(int priority, Goal goal) {
        this.priority = priority;
        this.goal = goal;
    }

    /** getGoal. */
    public Goal m_26015_() { return goal; }

    /** Whether it is running (host). */
    public boolean isRunning() { return running; }

    /** Whether the other goal may take this one's flags: interruptable and of higher priority (host). */
    public boolean canBeReplacedBy(WrappedGoal other) { return isInterruptable() && other.priority < priority; }

    @Override public boolean m_8036_() { return goal.m_8036_(); }
    @Override public boolean m_8045_() { return goal.m_8045_(); }
    @Override public boolean isInterruptable() { return goal.isInterruptable(); }
    @Override public boolean m_183429_() { return goal.m_183429_(); }
    @Override public void m_8037_() { goal.m_8037_(); }
    @Override public EnumSet<Flag> getFlags() { return goal.getFlags(); }

    /** start: marks it running. */
    @Override
    public void m_8056_() {
        if (running) return;
        running = true;
        goal.m_8056_();
    }

    /** stop: marks it stopped. */
    @Override
    public void m_8041_() {
        if (!running) return;
        running = false;
        goal.m_8041_();
    }
}
