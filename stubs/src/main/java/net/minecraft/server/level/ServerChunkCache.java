// Stand-in for Minecraft's ServerChunkCache: only what The Village Fights Back calls.
package net.minecraft.server.level;

import javax.annotation.Nullable;
import net.minecraft.world.level.chunk.LevelChunk;

/** A server level's chunk source. */
public class ServerChunkCache {
    private final ServerLevel level;

    /** The chunk source of a level (host). */
    public ServerChunkCache(ServerLevel level) { this.level = level; }

    /** getChunkNow: the chunk if it is loaded, else null (nothing is loaded by asking). */
    @Nullable public LevelChunk m_7131_(int cx, int cz) { return level.m_7232_(cx, cz) ? level.m_6325_(cx, cz) : null; }
}
