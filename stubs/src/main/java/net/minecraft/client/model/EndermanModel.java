// Stand-in for Minecraft's EndermanModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

/** The vanilla EndermanModel. */
public class EndermanModel<T extends LivingEntity> extends HumanoidModel<T> {
    /** Creates the model from its baked root. */
    public EndermanModel(ModelPart root) { super(root); }
}
