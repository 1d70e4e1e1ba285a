// Stand-in for Minecraft's EntityHitResult: only what The Village Fights Back calls.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

/** A hit on an entity. */
public class EntityHitResult extends HitResult {
    private final Entity entity;

    /** A hit on an entity at a point. */
    public EntityHitResult(Entity entity, Vec3 location) { super(location); this.entity = entity; }

    /** getEntity. */
    public Entity m_82443_() { return entity; }

    @Override public Type m_6662_() { return Type.ENTITY; }
}
