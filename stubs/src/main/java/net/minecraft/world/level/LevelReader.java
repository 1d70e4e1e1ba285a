// Stand-in for Minecraft's LevelReader: only what The Village Fights Back calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.Heightmap;

/** A readable world: blocks and heightmaps. */
public interface LevelReader extends BlockGetter {
    /** isEmptyBlock: true when the block there is air. */
    default boolean m_46859_(BlockPos pos) { return m_8055_(pos).m_60795_(); }

    /** getHeight: the first y above the column's top block of the heightmap's kind. */
    int m_6924_(Heightmap.Types type, int x, int z);
}
