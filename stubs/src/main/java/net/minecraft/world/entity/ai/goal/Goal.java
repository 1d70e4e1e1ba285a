// Stand-in for Minecraft's Goal: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

/** One behaviour of a mob, run by a GoalSelector by priority and flags. */
public abstract class Goal {
    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    /** canUse: may the goal start now. */
    public abstract boolean m_8036_();

    /** canContinueToUse: may the running goal go on (default: canUse). */
    public boolean m_8045_() { return m_8036_(); }

    /** Whether a higher-priority goal may take its flags (host). */
    public boolean isInterruptable() { return true; }

    /** start. */
    public void m_8056_() {}

    /** stop. */
    public void m_8041_() {}

    /** requiresUpdateEveryTick: otherwise tick runs every other game tick. */
    public boolean m_183429_() { return false; }

    /** tick: each (or every other) tick while running. */
    public void m_8037_() {}

    /** setFlags: the controls the goal takes while running. */
    public void m_7021_(EnumSet<Flag> flags) {
        this.flags.clear();
        this.flags.addAll(flags);
    }

    /** The controls the goal takes (host). */
    public EnumSet<Flag> getFlags() { return flags; }

    /** The controls goals compete for. */
    public enum Flag {
        /** Walking. */
        MOVE,
        /** Looking. */
        LOOK,
        /** Jumping. */
        JUMP,
        /** Choosing a target. */
        TARGET
    }
}
