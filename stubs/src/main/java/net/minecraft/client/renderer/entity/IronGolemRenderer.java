// Stand-in for Minecraft's IronGolemRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.IronGolem;

/** Renders iron golems (inert). */
public class IronGolemRenderer extends MobRenderer<IronGolem, IronGolemModel<IronGolem>> {
    /** Creates the renderer. */
    public IronGolemRenderer(EntityRendererProvider.Context context) { super(context, new IronGolemModel<>(new ModelPart()), 0.7f); }
}
