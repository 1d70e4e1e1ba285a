// Stand-in for Minecraft's DirectionProperty: only what The Village Fights Back calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import net.minecraft.core.Direction;

/** A block-state property over some directions. */
public class DirectionProperty extends EnumProperty<Direction> {
    /** A property called {@code name} over the given directions (host constructor). */
    public DirectionProperty(String name, Collection<Direction> values) { super(name, Direction.class, values); }
}
