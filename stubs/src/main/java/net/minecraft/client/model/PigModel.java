// Stand-in for Minecraft's PigModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The vanilla PigModel. */
public class PigModel<T extends Entity> extends HierarchicalModel<T> {
    /** Creates the model from its baked root. */
    public PigModel(ModelPart root) { super(root); }
}
