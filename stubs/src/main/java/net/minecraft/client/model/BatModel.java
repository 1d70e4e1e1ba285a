// Stand-in for Minecraft's BatModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.ambient.Bat;

/** The vanilla BatModel. */
public class BatModel extends HierarchicalModel<Bat> {
    /** Creates the model from its baked root. */
    public BatModel(ModelPart root) { super(root); }
}
