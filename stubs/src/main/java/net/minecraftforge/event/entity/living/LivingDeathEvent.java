// Stand-in for Forge's LivingDeathEvent: posted when a living entity dies; canceling keeps it alive.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** A living entity dying. */
public class LivingDeathEvent extends LivingEvent {
    private final DamageSource source;

    /** Creates the event. */
    public LivingDeathEvent(LivingEntity entity, DamageSource source) { super(entity); this.source = source; }

    /** The killing damage source. */
    public DamageSource getSource() { return source; }

    /** Cancelable. */
    @Override
    public boolean isCancelable() { return true; }
}
