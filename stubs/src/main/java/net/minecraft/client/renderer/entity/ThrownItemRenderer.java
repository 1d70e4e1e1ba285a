// Stand-in for Minecraft's ThrownItemRenderer: renders a thrown entity as its item; draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

/** Renders thrown item entities (inert). */
public class ThrownItemRenderer<T extends Entity> extends EntityRenderer<T> {
    /** Creates the renderer. */
    public ThrownItemRenderer(EntityRendererProvider.Context context) { super(context); }
}
