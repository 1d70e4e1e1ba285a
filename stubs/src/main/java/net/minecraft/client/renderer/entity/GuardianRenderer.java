// Stand-in for Minecraft's GuardianRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.GuardianModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Guardian;

/** Renders guardians (inert). */
public class GuardianRenderer extends MobRenderer<Guardian, GuardianModel> {
    /** Creates the renderer. */
    public GuardianRenderer(EntityRendererProvider.Context context) { super(context, new GuardianModel(new ModelPart()), 0.5f); }
}
