// Stand-in for Minecraft's RenderLayer: an extra pass over a living renderer's model; draws nothing.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** A render layer of a living renderer. */
public abstract class RenderLayer<T extends Entity, M extends EntityModel<T>> {
    private final RenderLayerParent<T, M> parent;

    /** Creates the layer on its parent renderer. */
    public RenderLayer(RenderLayerParent<T, M> parent) { this.parent = parent; }

    /** getParentModel. */
    public M m_117386_() { return parent.m_7200_(); }

    /** render: called for each rendered entity with the frame's pose and animation values. */
    public abstract void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, T entity, float limbSwing,
                                 float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch);

    /** coloredCutoutModelCopyLayerRender: copies the parent's pose into a model and draws it tinted (inert draw). */
    protected static <T extends LivingEntity> void m_117359_(EntityModel<T> parent, EntityModel<T> model, ResourceLocation texture,
            PoseStack pose, MultiBufferSource buffer, int light, T entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch, float partialTick, float r, float g, float b) {
        if (entity.m_20145_()) return;
        parent.m_102624_(model);
        model.m_6839_(entity, limbSwing, limbSwingAmount, partialTick);
        model.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        model.m_7695_(pose, buffer.m_6299_(model.m_103119_(texture)), light, 0, r, g, b, 1f);
    }
}
