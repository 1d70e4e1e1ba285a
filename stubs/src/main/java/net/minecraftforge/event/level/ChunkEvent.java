// Stand-in for Forge's ChunkEvent: a chunk loaded into or unloaded from a level.
package net.minecraftforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.eventbus.api.Event;

/** An event about a chunk of a level. */
public class ChunkEvent extends Event {
    private final LevelChunk chunk;
    private final LevelAccessor level;

    /** Creates the event. */
    public ChunkEvent(LevelChunk chunk, LevelAccessor level) {
        this.chunk = chunk;
        this.level = level;
    }

    /** The chunk. */
    public LevelChunk getChunk() { return chunk; }

    /** The chunk's level. */
    public LevelAccessor getLevel() { return level; }

    /** Posted when a chunk is loaded (first use in the stand-in). */
    public static class Load extends ChunkEvent {
        /** Creates the event. */
        public Load(LevelChunk chunk, LevelAccessor level) { super(chunk, level); }
    }

    /** Posted when a chunk is unloaded. */
    public static class Unload extends ChunkEvent {
        /** Creates the event. */
        public Unload(LevelChunk chunk, LevelAccessor level) { super(chunk, level); }
    }
}
