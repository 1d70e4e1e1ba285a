// Stand-in for Forge's ExplosionEvent: Detonate, posted with the blocks and entities an explosion will affect.
package net.minecraftforge.event.level;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

/** An event about an explosion. */
public class ExplosionEvent extends Event {
    private final Level level;
    private final Explosion explosion;

    /** Creates the event. */
    public ExplosionEvent(Level level, Explosion explosion) {
        this.level = level;
        this.explosion = explosion;
    }

    /** The level. */
    public Level getLevel() { return level; }

    /** Posted after the affected blocks and entities are found, before they are destroyed and hurt. */
    public static class Detonate extends ExplosionEvent {
        private final List<BlockPos> blocks;
        private final List<Entity> entities;

        /** Creates the event with the mutable lists the explosion will act on. */
        public Detonate(Level level, Explosion explosion, List<BlockPos> blocks, List<Entity> entities) {
            super(level, explosion);
            this.blocks = blocks;
            this.entities = entities;
        }

        /** The blocks to destroy (mutable). */
        public List<BlockPos> getAffectedBlocks() { return blocks; }
    }
}
