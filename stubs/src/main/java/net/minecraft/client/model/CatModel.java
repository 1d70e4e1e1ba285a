// Stand-in for Minecraft's CatModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Cat;

/** The vanilla CatModel. */
public class CatModel<T extends Cat> extends HierarchicalModel<T> {
    /** Creates the model from its baked root. */
    public CatModel(ModelPart root) { super(root); }
}
