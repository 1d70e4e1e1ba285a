// Stand-in for Forge's MobEffectEvent: effects being added, checked, expiring or removed on a living entity.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** An event about a mob effect on a living entity. */
public class MobEffectEvent extends LivingEvent {
    private final MobEffectInstance effectInstance;

    /** Creates the event. */
    public MobEffectEvent(LivingEntity entity, MobEffectInstance effectInstance) { super(entity); this.effectInstance = effectInstance; }

    /** The effect instance concerned (may be null for Remove). */
    public MobEffectInstance getEffectInstance() { return effectInstance; }

    /** Posted when an effect has been added (or an existing one updated). */
    public static class Added extends MobEffectEvent {
        private final MobEffectInstance oldEffectInstance;
        private final Entity source;

        /** Creates the event: the entity, the effect it had before (or null), the new effect and who applied it. */
        public Added(LivingEntity entity, MobEffectInstance oldEffectInstance, MobEffectInstance newEffectInstance, Entity source) {
            super(entity, newEffectInstance);
            this.oldEffectInstance = oldEffectInstance;
            this.source = source;
        }

        /** The entity that applied the effect, or null. */
        public Entity getEffectSource() { return source; }
    }

    /** Posted before an effect is applied; Result.DENY refuses it. */
    public static class Applicable extends MobEffectEvent {
        /** Creates the event. */
        public Applicable(LivingEntity entity, MobEffectInstance effectInstance) { super(entity, effectInstance); }
    }

    /** Posted when an effect runs out. */
    public static class Expired extends MobEffectEvent {
        /** Creates the event. */
        public Expired(LivingEntity entity, MobEffectInstance effectInstance) { super(entity, effectInstance); }
    }

    /** Posted before an effect is removed early; canceling keeps it. */
    public static class Remove extends MobEffectEvent {
        private final MobEffect effect;

        /** Creates the event: the entity, the effect and its current instance (or null). */
        public Remove(LivingEntity entity, MobEffect effect, MobEffectInstance effectInstance) { super(entity, effectInstance); this.effect = effect; }

        /** The effect being removed. */
        public MobEffect getEffect() { return effect; }

        /** Cancelable. */
        @Override
        public boolean isCancelable() { return true; }
    }
}
