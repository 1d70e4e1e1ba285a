// Stand-in for Minecraft's CreeperModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** The vanilla CreeperModel. */
public class CreeperModel<T extends Entity> extends HierarchicalModel<T> {
    /** Creates the model from its baked root. */
    public CreeperModel(ModelPart root) { super(root); }
}
