// Stand-in for Minecraft's RavagerRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Ravager;

/** Renders ravagers (inert). */
public class RavagerRenderer extends MobRenderer<Ravager, HierarchicalModel<Ravager>> {
    /** Creates the renderer. */
    public RavagerRenderer(EntityRendererProvider.Context context) { super(context, new HierarchicalModel<>(new ModelPart()), 1.1f); }
}
