// Stand-in for Forge's EntityTravelToDimensionEvent: posted before an entity changes dimension; canceling stops it.
package net.minecraftforge.event.entity;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** An entity about to travel to another dimension. */
public class EntityTravelToDimensionEvent extends EntityEvent {
    private final ResourceKey<Level> dimension;

    /** Creates the event. */
    public EntityTravelToDimensionEvent(Entity entity, ResourceKey<Level> dimension) { super(entity); this.dimension = dimension; }

    /** The destination dimension. */
    public ResourceKey<Level> getDimension() { return dimension; }

    /** Cancelable: a canceled travel does not happen. */
    @Override
    public boolean isCancelable() { return true; }
}
