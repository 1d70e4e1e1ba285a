// Stand-in for Minecraft's SheepFurModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Sheep;

/** The vanilla SheepFurModel. */
public class SheepFurModel<T extends Sheep> extends HierarchicalModel<T> {
    /** Creates the model from its baked root. */
    public SheepFurModel(ModelPart root) { super(root); }
}
