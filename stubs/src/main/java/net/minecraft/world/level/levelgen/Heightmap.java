// Stand-in for Minecraft's Heightmap: only what The Village Fights Back calls.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

/** Column heights, read off the blocks. */
public class Heightmap {
    private Heightmap() {}

    /** The kinds of height. */
    public enum Types {
        /** The top block that blocks motion or holds a fluid. */
        MOTION_BLOCKING(s -> !s.m_60795_() && (s.m_280555_() || !s.m_60819_().m_76178_())),
        /** As MOTION_BLOCKING, but leaves do not count. */
        MOTION_BLOCKING_NO_LEAVES(s -> !s.m_60795_() && (s.m_280555_() || !s.m_60819_().m_76178_())
                && !s.m_204336_(BlockTags.f_13035_));

        private final Predicate<BlockState> counts;

        Types(Predicate<BlockState> counts) { this.counts = counts; }

        /** Whether a block counts for this height (host). */
        public boolean counts(BlockState state) { return counts.test(state); }
    }
}
