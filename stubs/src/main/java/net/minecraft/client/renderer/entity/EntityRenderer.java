// Stand-in for Minecraft's EntityRenderer: the base of entity renderers; constructed at registration, never draws.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** Renders one kind of entity (inert). */
public abstract class EntityRenderer<T extends Entity> {
    /** shadowRadius. */
    protected float f_114477_;

    /** Creates the renderer. */
    protected EntityRenderer(EntityRendererProvider.Context context) {}

    /** getTextureLocation: the texture for an entity (null here unless a renderer says). */
    public ResourceLocation m_5478_(T entity) { return null; }

    /** render: draws the entity; here it runs the (inert) drawing steps of the renderer. */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int light) {
        standinDraw(entity, yaw, partialTick, pose, buffer, light);
    }

    /** Host: renders an entity as the game's dispatcher does. */
    public void standinRender(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int light) {
        m_7392_(entity, yaw, partialTick, pose, buffer, light);
    }

    /** Host: the drawing steps behind render (nothing for plain renderers). */
    protected void standinDraw(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int light) {}
}
