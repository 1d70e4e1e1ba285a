// Stand-in for Minecraft's BlockPathTypes (with Forge's create extension): only what The Village Fights Back calls.
package net.minecraft.world.level.pathfinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The kind of a path node. A class with enum-like constants, since Forge's {@link #create} adds
 * kinds at run time, which a Java enum cannot.
 */
public final class BlockPathTypes {
    private static final List<BlockPathTypes> VALUES = new ArrayList<>();

    /** A node mobs cannot enter. */
    public static final BlockPathTypes BLOCKED = new BlockPathTypes("BLOCKED", -1.0F);
    /** Open air. */
    public static final BlockPathTypes OPEN = new BlockPathTypes("OPEN", 0.0F);
    /** Walkable ground. */
    public static final BlockPathTypes WALKABLE = new BlockPathTypes("WALKABLE", 0.0F);
    /** Water. */
    public static final BlockPathTypes WATER = new BlockPathTypes("WATER", 8.0F);

    private final String name;
    private final float malus;

    private BlockPathTypes(String name, float malus) {
        this.name = name;
        this.malus = malus;
        VALUES.add(this);
    }

    /** Forge: a new path type with its default malus (negative = blocked). */
    public static BlockPathTypes create(String name, float malus) { return new BlockPathTypes(name, malus); }

    /** getMalus: the default pathfinding cost of this kind. */
    public float m_77124_() { return malus; }

    /** Every kind, the constants and those made by {@link #create} (host). */
    public static List<BlockPathTypes> values() { return Collections.unmodifiableList(VALUES); }

    /** The kind's name (host). */
    public String name() { return name; }

    @Override public String toString() { return name; }
}
