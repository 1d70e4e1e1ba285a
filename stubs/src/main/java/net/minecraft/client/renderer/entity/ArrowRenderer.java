// Stand-in for Minecraft's ArrowRenderer: the base of arrow renderers.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.projectile.AbstractArrow;

/** Renders arrows (inert). */
public abstract class ArrowRenderer<T extends AbstractArrow> extends EntityRenderer<T> {
    /** Creates the renderer. */
    public ArrowRenderer(EntityRendererProvider.Context context) { super(context); }
}
