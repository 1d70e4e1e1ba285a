// Stand-in for Forge's LivingEvent: the base of events about a living entity, with LivingTickEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityEvent;

/** An event about a living entity. */
public class LivingEvent extends EntityEvent {
    private final LivingEntity living;

    /** Creates the event for a living entity. */
    public LivingEvent(LivingEntity entity) { super(entity); this.living = entity; }

    /** The living entity. */
    @Override
    public LivingEntity getEntity() { return living; }

    /** Posted at the start of LivingEntity.tick; canceling skips the rest of that tick. */
    public static class LivingTickEvent extends LivingEvent {
        /** Creates the event. */
        public LivingTickEvent(LivingEntity entity) { super(entity); }

        /** Cancelable. */
        @Override
        public boolean isCancelable() { return true; }
    }
}
