// Stand-in for Minecraft's StateDefinition: only what The Village Fights Back calls.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * The properties of an owner (a block) and every state made from them: one state object per combination of values,
 * so states with the same values are the same object.
 */
public class StateDefinition<O, S> {
    private final Map<String, Property<?>> properties;
    private final List<S> states = new ArrayList<>();
    private final Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();

    private StateDefinition(O owner, Map<String, Property<?>> properties, Factory<O, S> factory) {
        this.properties = Collections.unmodifiableMap(new LinkedHashMap<>(properties));
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> p : properties.values()) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos) {
                for (Comparable<?> v : p.getPossibleValues()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        for (Map<Property<?>, Comparable<?>> c : combos) {
            Map<Property<?>, Comparable<?>> values = Collections.unmodifiableMap(c);
            S state = factory.create(owner, values);
            states.add(state);
            byValues.put(values, state);
        }
    }

    /** getAny: the first state (each property at its first value). */
    public S m_61090_() { return states.get(0); }

    /** getPossibleStates: every state. */
    public List<S> m_61056_() { return Collections.unmodifiableList(states); }

    /** getProperty: the property with the given name, or null. */
    public Property<?> m_61081_(String name) { return properties.get(name); }

    /** The state with exactly these property values, or null (host helper). */
    public S with(Map<Property<?>, Comparable<?>> values) { return byValues.get(values); }

    /** Makes the state object for one combination of values (host helper). */
    @FunctionalInterface
    public interface Factory<O, S> {
        /** A state of {@code owner} with the given values. */
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    /** Collects the properties of a state definition. */
    public static class Builder<O, S> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        /** A builder for the given owner (host constructor). */
        public Builder(O owner) { this.owner = owner; }

        /** add: adds properties (names must be unique). */
        public Builder<O, S> m_61104_(Property<?>... props) {
            for (Property<?> p : props) {
                if (properties.containsKey(p.getName())) throw new IllegalArgumentException("Duplicate property " + p);
                properties.put(p.getName(), p);
            }
            return this;
        }

        /** Builds the definition with every state (host helper). */
        public StateDefinition<O, S> create(Factory<O, S> factory) { return new StateDefinition<>(owner, properties, factory); }
    }
}
