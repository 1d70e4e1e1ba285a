// Stand-in for Forge's LivingChangeTargetEvent: posted when a mob picks a new target; canceling keeps the old one.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

/** A living entity about to change its target. */
public class LivingChangeTargetEvent extends LivingEvent {
    private LivingEntity newTarget;

    /** Creates the event. */
    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity newTarget) { super(entity); this.newTarget = newTarget; }

    /** The target about to be set (may be null). */
    public LivingEntity getNewTarget() { return newTarget; }

    /** Cancelable. */
    @Override
    public boolean isCancelable() { return true; }
}
