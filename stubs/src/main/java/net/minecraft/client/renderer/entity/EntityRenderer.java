// Stand-in for Minecraft's EntityRenderer: the base of entity renderers; constructed at registration, never draws.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders one kind of entity (inert).
 * T is left unbounded (the game bounds it by Entity) so that the generic hooks m_7392_ and m_7546_ erase to
 * Object: the mod also declares same-named overloads taking Entity, LivingEntity, Mob or AbstractIllager
 * (bridge-method forms), which would otherwise clash with them.
 */
public abstract class EntityRenderer<T> {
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

    /** scale: the size hook of living renderers (declared here, see the class comment). */
    protected void m_7546_(T entity, PoseStack pose, float partialTick) {}

    /** Host: renders an entity as the game's dispatcher does; renderers with a bridge-form render override this. */
    public void standinRender(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int light) {
        m_7392_(entity, yaw, partialTick, pose, buffer, light);
    }

    /** Host: the drawing steps behind render (nothing for plain renderers). */
    protected void standinDraw(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffer, int light) {}

    /** Host: applies the scale hook; renderers with a bridge-form scale override this. */
    protected void standinScale(T entity, PoseStack pose, float partialTick) { m_7546_(entity, pose, partialTick); }
}
