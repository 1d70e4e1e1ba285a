// Stand-in for Minecraft's EntityModel: the model hooks renderers call; nothing is drawn.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/** An entity model: animation setup and (inert) drawing. */
public abstract class EntityModel<T extends Entity> {
    /** Creates the model. */
    protected EntityModel() {}

    /** renderType: the render type for a texture. */
    public RenderType m_103119_(ResourceLocation texture) { return RenderType.m_110458_(texture); }

    /** setupAnim: poses the parts for this frame. */
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}

    /** prepareMobModel: per-frame preparation before setupAnim. */
    public void m_6839_(T entity, float limbSwing, float limbSwingAmount, float partialTick) {}

    /** renderToBuffer: draws nothing (inert). */
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {}

    /** copyPropertiesTo: hands this model's shared state to another model. */
    public void m_102624_(EntityModel<T> other) {}
}
