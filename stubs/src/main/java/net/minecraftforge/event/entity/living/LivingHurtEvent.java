// Stand-in for Forge's LivingHurtEvent: posted before damage is applied; the amount can be changed or the hurt canceled.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** A living entity about to take damage. */
public class LivingHurtEvent extends LivingEvent {
    private final DamageSource source;
    private float amount;

    /** Creates the event. */
    public LivingHurtEvent(LivingEntity entity, DamageSource source, float amount) {
        super(entity);
        this.source = source;
        this.amount = amount;
    }

    /** The damage source. */
    public DamageSource getSource() { return source; }

    /** The damage amount (the host applies this after posting). */
    public float getAmount() { return amount; }

    /** Changes the damage amount. */
    public void setAmount(float amount) { this.amount = amount; }

    /** Cancelable. */
    @Override
    public boolean isCancelable() { return true; }
}
