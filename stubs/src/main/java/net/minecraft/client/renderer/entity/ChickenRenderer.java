// Stand-in for Minecraft's ChickenRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Chicken;

/** Renders chickens (inert). */
public class ChickenRenderer extends MobRenderer<Chicken, ChickenModel<Chicken>> {
    /** Creates the renderer. */
    public ChickenRenderer(EntityRendererProvider.Context context) { super(context, new ChickenModel<>(new ModelPart()), 0.3f); }
}
