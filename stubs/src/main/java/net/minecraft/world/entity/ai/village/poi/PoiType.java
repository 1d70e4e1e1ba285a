// Stand-in for Minecraft's PoiType: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Set;
import java.util.function.Predicate;
import net.minecraft.world.level.block.state.BlockState;

/** A kind of point of interest: the block states that are one. */
public class PoiType {
    private final Predicate<BlockState> matcher;
    private final int maxTickets;
    private final int validRange;

    /** A type for exactly these states. */
    public PoiType(Set<BlockState> states, int maxTickets, int validRange) { this(states::contains, maxTickets, validRange); }

    /** A type for the states passing the test (host: vanilla types whose blocks the stand-in names loosely). */
    public PoiType(Predicate<BlockState> matcher, int maxTickets, int validRange) {
        this.matcher = matcher;
        this.maxTickets = maxTickets;
        this.validRange = validRange;
    }

    /** Whether the state is a point of this type (host). */
    public boolean matches(BlockState state) { return matcher.test(state); }

    /** The number of mobs that may claim it (host). */
    public int maxTickets() { return maxTickets; }
}
