// Stand-in for Minecraft's VillagerModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The vanilla VillagerModel. */
public class VillagerModel<T extends Entity> extends HierarchicalModel<T> {
    /** Creates the model from its baked root. */
    public VillagerModel(ModelPart root) { super(root); }
}
