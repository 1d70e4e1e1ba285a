// Stand-in for Minecraft's IronGolemModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.IronGolem;

/** The vanilla IronGolemModel. */
public class IronGolemModel<T extends IronGolem> extends HierarchicalModel<T> {
    /** Creates the model from its baked root. */
    public IronGolemModel(ModelPart root) { super(root); }
}
