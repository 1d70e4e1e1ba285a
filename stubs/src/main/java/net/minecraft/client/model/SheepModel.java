// Stand-in for Minecraft's SheepModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Sheep;

/** The vanilla SheepModel. */
public class SheepModel<T extends Sheep> extends HierarchicalModel<T> {
    /** Creates the model from its baked root. */
    public SheepModel(ModelPart root) { super(root); }
}
