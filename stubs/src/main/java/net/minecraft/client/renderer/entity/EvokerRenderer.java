// Stand-in for Minecraft's EvokerRenderer: constructible for registration; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.monster.AbstractIllager;

/** Renders evokers (inert). */
public class EvokerRenderer<T extends AbstractIllager> extends MobRenderer<T, HierarchicalModel<T>> {
    /** Creates the renderer. */
    public EvokerRenderer(EntityRendererProvider.Context context) { super(context, new HierarchicalModel<>(new ModelPart()), 0.5f); }
}
