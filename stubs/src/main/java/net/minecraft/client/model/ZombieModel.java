// Stand-in for Minecraft's ZombieModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Zombie;

/** The vanilla ZombieModel. */
public class ZombieModel<T extends Zombie> extends HumanoidModel<T> {
    /** Creates the model from its baked root. */
    public ZombieModel(ModelPart root) { super(root); }
}
