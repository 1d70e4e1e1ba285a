// Stand-in for Minecraft's BatRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.BatModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.ambient.Bat;

/** Renders bats (inert). */
public class BatRenderer extends MobRenderer<Bat, BatModel> {
    /** Creates the renderer. */
    public BatRenderer(EntityRendererProvider.Context context) { super(context, new BatModel(new ModelPart()), 0.25f); }
}
