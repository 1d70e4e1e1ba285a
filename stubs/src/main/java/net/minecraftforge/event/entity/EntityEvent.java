// Stand-in for Forge's EntityEvent: the base of events about one entity.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

/** An event about an entity. */
public class EntityEvent extends Event {
    private final Entity entity;

    /** Creates the event for an entity. */
    public EntityEvent(Entity entity) { this.entity = entity; }

    /** The entity. */
    public Entity getEntity() { return entity; }
}
