// Stand-in for Minecraft's EndermanRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EndermanModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.EnderMan;

/** Renders endermen (inert). */
public class EndermanRenderer extends MobRenderer<EnderMan, EndermanModel<EnderMan>> {
    /** Creates the renderer. */
    public EndermanRenderer(EntityRendererProvider.Context context) { super(context, new EndermanModel<>(new ModelPart()), 0.5f); }
}
