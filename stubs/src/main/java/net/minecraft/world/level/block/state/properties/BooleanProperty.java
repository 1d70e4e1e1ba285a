// Stand-in for Minecraft's BooleanProperty: only what The Village Fights Back calls.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** A true/false block-state property. */
public class BooleanProperty extends Property<Boolean> {
    /** A boolean property called {@code name} (host constructor). */
    public BooleanProperty(String name) { super(name, Boolean.class, List.of(true, false)); }
}
