// Stand-in for Forge's EntityLeaveLevelEvent: posted when an entity is removed from a level.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** An entity leaving a level. */
public class EntityLeaveLevelEvent extends EntityEvent {
    private final Level level;

    /** Creates the event. */
    public EntityLeaveLevelEvent(Entity entity, Level level) { super(entity); this.level = level; }

    /** The level left. */
    public Level getLevel() { return level; }
}
