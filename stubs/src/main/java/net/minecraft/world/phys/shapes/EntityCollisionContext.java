// Stand-in for Minecraft's EntityCollisionContext: only what The Village Fights Back calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

/** A collision context carrying an (optional) entity. */
public class EntityCollisionContext implements CollisionContext {
    private final Entity entity;

    /** A context for the given entity (may be null). */
    public EntityCollisionContext(Entity entity) { this.entity = entity; }

    /** getEntity. */
    public Entity m_193113_() { return entity; }
}
