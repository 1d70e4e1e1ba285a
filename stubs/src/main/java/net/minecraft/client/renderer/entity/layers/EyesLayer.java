// Stand-in for Minecraft's EyesLayer: a layer drawing the model with an emissive render type.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;

/** Glowing-eyes layer: the model again with the render type subclasses give. */
public abstract class EyesLayer<T extends Entity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    /** Creates the layer. */
    public EyesLayer(RenderLayerParent<T, M> parent) { super(parent); }

    /** renderType: the eyes render type. */
    public abstract RenderType m_5708_();

    /** Draws the parent model with the eyes render type, full bright (inert). */
    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, T entity, float limbSwing, float limbSwingAmount,
                        float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        m_117386_().m_7695_(pose, buffer.m_6299_(m_5708_()), 0xF00000, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
    }
}
