// Stand-in for Minecraft's Advancement: its criteria and the chat line its display announces (rewards are inert).
package net.minecraft.advancements;

import java.util.Set;
import javax.annotation.Nullable;

/** An advancement: done when each of its criteria is awarded; a display announced in chat says so there. */
public class Advancement {
    private final Set<String> criteria;
    @Nullable private final String announcement;

    /** An advancement with these criteria whose completion is announced as "player + announcement", or not if null (host). */
    public Advancement(Set<String> criteria, @Nullable String announcement) {
        this.criteria = criteria;
        this.announcement = announcement;
    }

    /** Whether these awarded criteria complete it (host). */
    public boolean standinDone(Set<String> awarded) { return awarded.containsAll(criteria); }

    /** What chat says after the player's name when it is done, e.g. "has made the advancement [Title]", or null (host). */
    @Nullable public String standinAnnouncement() { return announcement; }
}
