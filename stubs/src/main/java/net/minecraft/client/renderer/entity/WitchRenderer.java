// Stand-in for Minecraft's WitchRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Witch;

/** Renders witches (inert). */
public class WitchRenderer extends MobRenderer<Witch, HierarchicalModel<Witch>> {
    /** Creates the renderer. */
    public WitchRenderer(EntityRendererProvider.Context context) { super(context, new HierarchicalModel<>(new ModelPart()), 0.5f); }
}
