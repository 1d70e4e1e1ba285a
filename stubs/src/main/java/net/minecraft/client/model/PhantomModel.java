// Stand-in for Minecraft's PhantomModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Phantom;

/** The vanilla PhantomModel. */
public class PhantomModel<T extends Phantom> extends HierarchicalModel<T> {
    /** Creates the model from its baked root. */
    public PhantomModel(ModelPart root) { super(root); }
}
