// Stand-in for Minecraft's EnumProperty: only what The Village Fights Back calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** A block-state property over some constants of an enum. */
public class EnumProperty<T extends Enum<T>> extends Property<T> {
    /** A property called {@code name} over the given constants (host constructor). */
    public EnumProperty(String name, Class<T> type, Collection<T> values) { super(name, type, List.copyOf(values)); }

    /** A property called {@code name} over every constant of {@code type} (host helper). */
    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> type) {
        return new EnumProperty<>(name, type, Arrays.asList(type.getEnumConstants()));
    }
}
