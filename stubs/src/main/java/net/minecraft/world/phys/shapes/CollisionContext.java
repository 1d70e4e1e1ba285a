// Stand-in for Minecraft's CollisionContext: only what The Village Fights Back calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

/** Who is asking for a block's shape. */
public interface CollisionContext {
    /** A context with no entity (host helper). */
    static CollisionContext empty() { return new EntityCollisionContext(null); }

    /** The context of an entity (host helper). */
    static CollisionContext of(Entity entity) { return new EntityCollisionContext(entity); }
}
