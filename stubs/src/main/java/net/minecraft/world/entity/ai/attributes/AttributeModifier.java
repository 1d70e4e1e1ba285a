// Stand-in for Minecraft's AttributeModifier: only what The Village Fights Back calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

/** A change to an attribute's value, identified by its UUID. */
public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    /** A modifier with its id, name, amount and operation. */
    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    /** The id (host). */
    public UUID getId() { return id; }

    /** The amount (host). */
    public double getAmount() { return amount; }

    /** The operation (host). */
    public Operation getOperation() { return operation; }

    /** Modifiers are equal when their ids are. */
    @Override public boolean equals(Object o) { return o instanceof AttributeModifier m && m.id.equals(id); }

    /** Hash of the id. */
    @Override public int hashCode() { return id.hashCode(); }

    /** How a modifier combines with the base value. */
    public enum Operation {
        /** Added to the base. */
        ADDITION,
        /** Base times amount, added. */
        MULTIPLY_BASE,
        /** The total times (1 + amount). */
        MULTIPLY_TOTAL
    }
}
