// Stand-in for Minecraft's Potion: only what The Village Fights Back calls.
package net.minecraft.world.item.alchemy;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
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

    /** Host: the effects. */
    public List<MobEffectInstance> getEffects() { return effects; }

    /** Host: the name (the given one, else the registry path). */
    public String getName() {
        if (name != null) return name;
        ResourceLocation id = ForgeRegistries.POTIONS.getKey(this);
        return id == null ? "empty" : id.m_135815_();
    }
}
