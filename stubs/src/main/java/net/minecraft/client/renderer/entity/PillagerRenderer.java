// Stand-in for Minecraft's PillagerRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Pillager;

/** Renders pillagers (inert). */
public class PillagerRenderer extends MobRenderer<Pillager, HierarchicalModel<Pillager>> {
    /** Creates the renderer. */
    public PillagerRenderer(EntityRendererProvider.Context context) { super(context, new HierarchicalModel<>(new ModelPart()), 0.5f); }
}
