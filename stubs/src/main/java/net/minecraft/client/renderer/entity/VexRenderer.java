// Stand-in for Minecraft's VexRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Vex;

/** Renders vexes (inert). */
public class VexRenderer extends MobRenderer<Vex, HierarchicalModel<Vex>> {
    /** Creates the renderer. */
    public VexRenderer(EntityRendererProvider.Context context) { super(context, new HierarchicalModel<>(new ModelPart()), 0.3f); }
}
