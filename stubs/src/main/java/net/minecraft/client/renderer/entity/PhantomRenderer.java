// Stand-in for Minecraft's PhantomRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.PhantomModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.Phantom;

/** Renders phantoms (inert). */
public class PhantomRenderer extends MobRenderer<Phantom, PhantomModel<Phantom>> {
    /** Creates the renderer. */
    public PhantomRenderer(EntityRendererProvider.Context context) { super(context, new PhantomModel<>(new ModelPart()), 0.75f); }
}
