// Stand-in for Minecraft's CatRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.CatModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Cat;

/** Renders cats (inert). */
public class CatRenderer extends MobRenderer<Cat, CatModel<Cat>> {
    /** Creates the renderer. */
    public CatRenderer(EntityRendererProvider.Context context) { super(context, new CatModel<>(new ModelPart()), 0.4f); }
}
