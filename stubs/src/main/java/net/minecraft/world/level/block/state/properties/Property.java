// Stand-in for Minecraft's Property: only what The Village Fights Back calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

/** A named block-state property with a finite, ordered list of values. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> valueClass;
    private final List<T> values;

    /** A property called {@code name} taking the given values (first value is the default of {@code getAny}). */
    protected Property(String name, Class<T> valueClass, List<T> values) {
        this.name = name;
        this.valueClass = valueClass;
        this.values = List.copyOf(values);
    }

    /** The property's name, as in NBT and state strings (host helper). */
    public String getName() { return name; }

    /** The type of its values (host helper). */
    public Class<T> getValueClass() { return valueClass; }

    /** Every value it can take, in order (host helper). */
    public List<T> getPossibleValues() { return values; }

    /** The serialized name of a value (host helper). */
    public String getName(T value) {
        return value instanceof Enum<?> e ? e.name().toLowerCase(Locale.ROOT) : String.valueOf(value);
    }

    /** getValue(name): the value with the given serialized name, if any. */
    public Optional<T> m_6215_(String text) {
        for (T v : values) if (getName(v).equals(text)) return Optional.of(v);
        return Optional.empty();
    }

    @Override
    public String toString() { return name; }
}
