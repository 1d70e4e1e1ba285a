// Stand-in for Forge's LivingAttackEvent: posted first in LivingEntity.hurt; canceling stops the attack.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** A living entity about to be attacked. */
public class LivingAttackEvent extends LivingEvent {
    private final DamageSource source;
    private final float amount;

    /** Creates the event. */
    public LivingAttackEvent(LivingEntity entity, DamageSource source, float amount) {
        super(entity);
        this.source = source;
        this.amount = amount;
    }

    /** The damage source. */
    public DamageSource getSource() { return source; }

    /** The damage amount. */
    public float getAmount() { return amount; }

    /** Cancelable. */
    @Override
    public boolean isCancelable() { return true; }
}
