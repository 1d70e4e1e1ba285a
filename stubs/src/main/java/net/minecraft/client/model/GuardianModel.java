// Stand-in for Minecraft's GuardianModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Guardian;

/** The vanilla GuardianModel. */
public class GuardianModel extends HierarchicalModel<Guardian> {
    /** Creates the model from its baked root. */
    public GuardianModel(ModelPart root) { super(root); }
}
