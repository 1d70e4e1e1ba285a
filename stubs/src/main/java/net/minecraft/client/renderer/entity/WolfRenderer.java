// Stand-in for Minecraft's WolfRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.WolfModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Wolf;

/** Renders wolves (inert). */
public class WolfRenderer extends MobRenderer<Wolf, WolfModel<Wolf>> {
    /** Creates the renderer. */
    public WolfRenderer(EntityRendererProvider.Context context) { super(context, new WolfModel<>(new ModelPart()), 0.5f); }
}
