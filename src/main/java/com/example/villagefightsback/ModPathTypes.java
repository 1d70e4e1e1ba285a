package com.example.villagefightsback;

import net.minecraft.world.level.pathfinder.BlockPathTypes;

/**
 * Custom path node type for blocks that allies may pass.
 */
public final class ModPathTypes {

    public static final BlockPathTypes ALLY_PASSABLE =
            BlockPathTypes.create("thevillagefightsback:ally_passable", -1.0F);

    private ModPathTypes() {}

    /** Calling this forces the class, and so the path type above, to be initialised. */
    public static void init() {
    }
}
