// Stand-in for Forge's LivingDropsEvent: posted with a dead entity's drops; canceling drops nothing.
package net.minecraftforge.event.entity.living;

import java.util.Collection;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;

/** The item entities a dead entity is about to drop (listeners may add to them). */
public class LivingDropsEvent extends LivingEvent {
    private final DamageSource source;
    private final Collection<ItemEntity> drops;

    /** Creates the event; the host adds the drops to the level after posting unless canceled. */
    public LivingDropsEvent(LivingEntity entity, DamageSource source, Collection<ItemEntity> drops) {
        super(entity);
        this.source = source;
        this.drops = drops;
    }

    /** The killing damage source. */
    public DamageSource getSource() { return source; }

    /** The drops (mutable). */
    public Collection<ItemEntity> getDrops() { return drops; }

    /** Cancelable. */
    @Override
    public boolean isCancelable() { return true; }
}
