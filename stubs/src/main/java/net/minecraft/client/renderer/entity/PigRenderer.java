// Stand-in for Minecraft's PigRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Pig;

/** Renders pigs (inert). */
public class PigRenderer extends MobRenderer<Pig, PigModel<Pig>> {
    /** Creates the renderer. */
    public PigRenderer(EntityRendererProvider.Context context) { super(context, new PigModel<>(new ModelPart()), 0.7f); }
}
