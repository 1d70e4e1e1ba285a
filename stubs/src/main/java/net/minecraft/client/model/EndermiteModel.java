// Stand-in for Minecraft's EndermiteModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The vanilla EndermiteModel. */
public class EndermiteModel<T extends Entity> extends HierarchicalModel<T> {
    /** Creates the model from its baked root. */
    public EndermiteModel(ModelPart root) { super(root); }
}
