// Stand-in for Minecraft's AttributeMap: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/** A living entity's attribute instances, made from its type's supplier. */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    /** The instances of every attribute the supplier lists. */
    public AttributeMap(AttributeSupplier supplier) {
        supplier.values().forEach((a, v) -> instances.put(a, new AttributeInstance(a, v)));
    }

    /** The instance of this attribute, or null when the entity does not have it (host). */
    public AttributeInstance getInstance(Attribute attribute) { return instances.get(attribute); }

    /** All instances (host). */
    public Collection<AttributeInstance> all() { return instances.values(); }
}
