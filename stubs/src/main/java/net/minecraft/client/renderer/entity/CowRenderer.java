// Stand-in for Minecraft's CowRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.animal.Cow;

/** Renders cows (inert). */
public class CowRenderer extends MobRenderer<Cow, CowModel<Cow>> {
    /** Creates the renderer. */
    public CowRenderer(EntityRendererProvider.Context context) { super(context, new CowModel<>(new ModelPart()), 0.7f); }
}
