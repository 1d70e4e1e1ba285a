// Stand-in for Minecraft's AttributeInstance: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** One entity's value of an attribute: a base value and its modifiers. */
public class AttributeInstance {
    private final Attribute attribute;
    private double base;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    /** An instance at the given base value. */
    public AttributeInstance(Attribute attribute, double base) {
        this.attribute = attribute;
        this.base = base;
    }

    /** The attribute (host). */
    public Attribute getAttribute() { return attribute; }

    /** setBaseValue. */
    public void m_22100_(double value) { base = value; }

    /** getBaseValue. */
    public double m_22115_() { return base; }

    /** hasModifier. */
    public boolean m_22109_(AttributeModifier modifier) { return modifiers.containsKey(modifier.getId()); }

    /** addTransientModifier; a second modifier with the same id is an error, as in the game. */
    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.getId(), modifier) != null)
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    /** Removes the modifier with this id, if any (host). */
    public void removeModifier(UUID id) { modifiers.remove(id); }

    /** getValue: (base + additions) * (1 + base multipliers), times each (1 + total multiplier), clamped. */
    public double m_22135_() {
        double add = base;
        for (AttributeModifier m : modifiers.values())
            if (m.getOperation() == AttributeModifier.Operation.ADDITION) add += m.getAmount();
        double value = add;
        for (AttributeModifier m : modifiers.values())
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) value += add * m.getAmount();
        for (AttributeModifier m : modifiers.values())
            if (m.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.getAmount();
        return attribute.sanitize(value);
    }
}
