// Stand-in for Minecraft's Potion: only what The Village Fights Back calls.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraftforge.registries.ForgeRegistries;

/** A potion kind: the effects it gives, and an optional shared name. */
public class Potion {
    private final String name;
    private final List<MobEffectInstance> effects;

    /** A potion named after its registry id. */
    public Potion(MobEffectInstance... effects) { this(null, effects); }

    /** A potion with a given name (several potions may share one). */
    public Potion(String name, MobEffectInstance... effects) {
        this.name = name;
        this.effects = List.of(effects);
    }

    /** getName: the prefix followed by its name, else its registry id's path. */
    public String m_43492_(String prefix) {
        return prefix + (name != null ? name : ForgeRegistries.POTIONS.getKey(this).m_135815_());
    }

    /** Host: the effects. */
    public List<MobEffectInstance> getEffects() { return effects; }
}
