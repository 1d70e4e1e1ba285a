// Stand-in for Minecraft's SkeletonModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Mob;

/** The vanilla SkeletonModel. */
public class SkeletonModel<T extends Mob> extends HumanoidModel<T> {
    /** Creates the model from its baked root. */
    public SkeletonModel(ModelPart root) { super(root); }
}
