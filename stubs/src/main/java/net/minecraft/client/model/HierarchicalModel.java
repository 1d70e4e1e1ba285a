// Stand-in for Minecraft's HierarchicalModel: a model driven by one root part.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** A model whose parts hang from one root part. */
public class HierarchicalModel<E extends Entity> extends EntityModel<E> {
    private final ModelPart root;

    /** Creates the model over its baked root. */
    public HierarchicalModel(ModelPart root) { this.root = root; }

    /** root. */
    public ModelPart m_142109_() { return root; }
}
