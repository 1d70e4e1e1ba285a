// Stand-in for Minecraft's Attribute: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.attributes;

/** A named numeric property of a living entity with a default value. */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    /** An attribute with its translation key and default value. */
    protected Attribute(String descriptionId, double defaultValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
    }

    /** The value kept in the attribute's range (host). */
    public double sanitize(double value) { return value; }

    /** The translation key, e.g. attribute.name.generic.max_health (host). */
    public String getDescriptionId() { return descriptionId; }

    /** For debugging. */
    @Override public String toString() { return descriptionId; }
}
