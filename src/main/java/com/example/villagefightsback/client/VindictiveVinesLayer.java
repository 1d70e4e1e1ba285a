/*
 * Draws a second pass of the parent golem model with a vines texture, so the vines follow the
 * body's current pose and animation without a model of their own.
 */
package com.example.villagefightsback.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;

/** Overlays vines on the Vindictive Gigachad, scaled up just past the base body. */
public class VindictiveVinesLayer extends RenderLayer<IronGolem, IronGolemModel<IronGolem>> {
    /**
     * The texture is drawn over the same UV layout as the parent model, so it must match the golem
     * model's UV map.
     */
    private static final ResourceLocation VINES = new ResourceLocation(
            "thevillagefightsback", "textures/entity/vindictive_gigachad_vines.png");
    /**
     * Uniform scale factor; for example, a 16-unit-long part becomes about 16.48 units, enough to
     * sit outside the body surface.
     */
    private static final float GROW = 1.03f;

    public VindictiveVinesLayer(RenderLayerParent<IronGolem, IronGolemModel<IronGolem>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, IronGolem golem,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        // When golem.m_20145_() is true nothing is drawn and the pose stack is left untouched.
        if (golem.m_20145_()) return;
        // The vertex consumer is fetched for the vines texture's own render type, so these
        // vertices are batched apart from the base body.
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110458_(VINES));
        // The push and pop pair confines the scale to this pass; without the pop, later layers and
        // the rest of the entity would inherit the enlarged pose.
        pose.m_85836_();
        pose.m_85841_(GROW, GROW, GROW);
        // The parent model is reused with the pose it was already given this frame; colour 1,1,1,1
        // keeps the texture's own colours and alpha unchanged.
        this.m_117386_().m_7695_(pose, vc, light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        pose.m_85849_();
    }
}
