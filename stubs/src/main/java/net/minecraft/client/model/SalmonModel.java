// Stand-in for Minecraft's SalmonModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The vanilla SalmonModel. */
public class SalmonModel<T extends Entity> extends HierarchicalModel<T> {
    /** Creates the model from its baked root. */
    public SalmonModel(ModelPart root) { super(root); }
}
