// Stand-in for Minecraft's ChickenModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The vanilla ChickenModel. */
public class ChickenModel<T extends Entity> extends HierarchicalModel<T> {
    /** Creates the model from its baked root. */
    public ChickenModel(ModelPart root) { super(root); }
}
