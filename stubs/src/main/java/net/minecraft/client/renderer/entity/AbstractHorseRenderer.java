// Stand-in for Minecraft's AbstractHorseRenderer: the base of horse renderers.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HorseModel;
import net.minecraft.world.entity.animal.horse.AbstractHorse;

/** Renders horses (inert). */
public abstract class AbstractHorseRenderer<T extends AbstractHorse, M extends HorseModel<T>> extends MobRenderer<T, M> {
    /** Creates the renderer with its model and scale. */
    public AbstractHorseRenderer(EntityRendererProvider.Context context, M model, float scale) { super(context, model, 0.75f); }
}
