// Stand-in for Minecraft's VindicatorRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Vindicator;

/** Renders vindicators (inert). */
public class VindicatorRenderer extends MobRenderer<Vindicator, HierarchicalModel<Vindicator>> {
    /** Creates the renderer. */
    public VindicatorRenderer(EntityRendererProvider.Context context) { super(context, new HierarchicalModel<>(new ModelPart()), 0.5f); }
}
