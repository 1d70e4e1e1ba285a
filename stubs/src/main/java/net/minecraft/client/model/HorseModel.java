// Stand-in for Minecraft's HorseModel: only its type and constructor (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

/** The vanilla HorseModel. */
public class HorseModel<T extends AbstractHorse> extends HierarchicalModel<T> {
    /** Creates the model from its baked root. */
    public HorseModel(ModelPart root) { super(root); }
}
