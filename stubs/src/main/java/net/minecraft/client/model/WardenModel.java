// Stand-in for Minecraft's WardenModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.warden.Warden;

/** The vanilla WardenModel. */
public class WardenModel<T extends Warden> extends HierarchicalModel<T> {
    /** Creates the model from its baked root. */
    public WardenModel(ModelPart root) { super(root); }
}
