// Stand-in for Minecraft's SalmonRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.SalmonModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Salmon;

/** Renders salmon (inert). */
public class SalmonRenderer extends MobRenderer<Salmon, SalmonModel<Salmon>> {
    /** Creates the renderer. */
    public SalmonRenderer(EntityRendererProvider.Context context) { super(context, new SalmonModel<>(new ModelPart()), 0.4f); }
}
