// Stand-in for Minecraft's FoodProperties (with Forge's supplier effects): only what The Village Fights Back calls.
package net.minecraft.world.food;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffectInstance;

/** What eating an item gives: hunger, saturation and effects with their chances. */
public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean canAlwaysEat;
    private final List<Map.Entry<Supplier<MobEffectInstance>, Float>> effects;

    private FoodProperties(Builder b) {
        this.nutrition = b.nutrition;
        this.saturationModifier = b.saturationModifier;
        this.canAlwaysEat = b.canAlwaysEat;
        this.effects = List.copyOf(b.effects);
    }

    /** Host: hunger points restored. */
    public int getNutrition() { return nutrition; }

    /** Host: saturation modifier. */
    public float getSaturationModifier() { return saturationModifier; }

    /** Host: whether it can be eaten when not hungry. */
    public boolean canAlwaysEat() { return canAlwaysEat; }

    /** Host: the effects (made fresh by each supplier) with their chances. */
    public List<Map.Entry<Supplier<MobEffectInstance>, Float>> getEffects() { return effects; }

    /** Builds food properties. */
    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat;
        private final List<Map.Entry<Supplier<MobEffectInstance>, Float>> effects = new ArrayList<>();

        /** A builder. */
        public Builder() {}

        /** nutrition. */
        public Builder m_38760_(int nutrition) { this.nutrition = nutrition; return this; }

        /** saturationMod. */
        public Builder m_38758_(float saturation) { this.saturationModifier = saturation; return this; }

        /** alwaysEat: edible when not hungry. */
        public Builder m_38765_() { this.canAlwaysEat = true; return this; }

        /** Forge: an effect given with {@code probability} on eating. */
        public Builder effect(Supplier<MobEffectInstance> effect, float probability) {
            effects.add(new AbstractMap.SimpleImmutableEntry<>(effect, probability));
            return this;
        }

        /** build. */
        public FoodProperties m_38767_() { return new FoodProperties(this); }
    }
}
