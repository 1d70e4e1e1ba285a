// Stand-in for Forge's EntityJoinLevelEvent: posted before an entity is added to a level; canceling keeps it out.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** An entity about to join a level. */
public class EntityJoinLevelEvent extends EntityEvent {
    private final Level level;
    private final boolean loadedFromDisk;

    /** Creates the event; loadedFromDisk is true for entities read back from a save. */
    public EntityJoinLevelEvent(Entity entity, Level level, boolean loadedFromDisk) {
        super(entity);
        this.level = level;
        this.loadedFromDisk = loadedFromDisk;
    }

    /** The level joined. */
    public Level getLevel() { return level; }

    /** Whether the entity was loaded from disk rather than freshly spawned. */
    public boolean loadedFromDisk() { return loadedFromDisk; }

    /** Cancelable: a canceled entity is not added. */
    @Override
    public boolean isCancelable() { return true; }
}
