// Stand-in for Minecraft's CreeperRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Creeper;

/** Renders creepers (inert). */
public class CreeperRenderer extends MobRenderer<Creeper, CreeperModel<Creeper>> {
    /** Creates the renderer. */
    public CreeperRenderer(EntityRendererProvider.Context context) { super(context, new CreeperModel<>(new ModelPart()), 0.5f); }
}
