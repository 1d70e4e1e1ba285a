// Stand-in for Minecraft's Potion: only what The Village Fights Back calls.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;

/** A potion kind: the effects it gives, and an optional shared name. */
public class Potion {
    private final List<MobEffectInstance> effects;

    /** A potion named after its registry id. */
    public Potion(MobEffectInstance... effects) { this(null, effects); }

    /** A potion with a given name (several potions may share one; the stand-in does not keep it). */
    public Potion(String name, MobEffectInstance... effects) {
        this.effects = List.of(effects);
    }

    /** Host: the effects. */
    public List<MobEffectInstance> getEffects() { return effects; }
}
