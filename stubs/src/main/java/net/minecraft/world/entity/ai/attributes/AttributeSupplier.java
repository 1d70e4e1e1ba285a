// Stand-in for Minecraft's AttributeSupplier: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The attributes an entity type has, with their base values. */
public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    private AttributeSupplier(Map<Attribute, Double> values) { this.values = Collections.unmodifiableMap(values); }

    /** The attributes and base values (host). */
    public Map<Attribute, Double> values() { return values; }

    /** Collects attributes for a supplier. */
    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        /** An empty builder. */
        public Builder() {}

        /** add: the attribute with this base value. */
        public Builder m_22268_(Attribute attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        /** build. */
        public AttributeSupplier m_22265_() { return new AttributeSupplier(new LinkedHashMap<>(values)); }
    }
}
