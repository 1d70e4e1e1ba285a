// Stand-in for Minecraft's WolfModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Wolf;

/** The vanilla WolfModel. */
public class WolfModel<T extends Wolf> extends HierarchicalModel<T> {
    /** Creates the model from its baked root. */
    public WolfModel(ModelPart root) { super(root); }
}
