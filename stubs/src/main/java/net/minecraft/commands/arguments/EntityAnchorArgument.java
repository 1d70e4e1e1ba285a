// Stand-in for Minecraft's EntityAnchorArgument: only what The Village Fights Back calls.
package net.minecraft.commands.arguments;

/** Holder of the {@link Anchor} enum. */
public final class EntityAnchorArgument {
    private EntityAnchorArgument() {}

    /** Which point of an entity looks at something: its feet or its eyes. */
    public enum Anchor { FEET, EYES }
}
