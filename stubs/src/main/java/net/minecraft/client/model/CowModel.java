// Stand-in for Minecraft's CowModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The vanilla CowModel. */
public class CowModel<T extends Entity> extends HierarchicalModel<T> {
    /** Creates the model from its baked root. */
    public CowModel(ModelPart root) { super(root); }
}
