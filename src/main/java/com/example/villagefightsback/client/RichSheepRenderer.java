/*
 * Draws the rich sheep on the stock sheep body model with its own body texture, then three layers
 * in registration order: fur on a separate fur model, eyes with their own texture, and an
 * EmeraldGlowLayer given the name emerald_sheep. The fur layer checks the sheep's state on every
 * frame. It draws nothing when m_29875_ is true. While m_20145_ holds, it draws a black fur shape
 * only if m_91314_ allows it. Otherwise it hands off to m_117359_ with white colour.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.RichSheepEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.SheepFurModel;
import net.minecraft.client.model.SheepModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public class RichSheepRenderer extends MobRenderer<RichSheepEntity, SheepModel<RichSheepEntity>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("thevillagefightsback", "textures/entity/emerald_sheep.png");

    public RichSheepRenderer(EntityRendererProvider.Context context) {
        // The final argument, 0.7, is the shadow radius, and the body model is baked from the
        // stock sheep layer.
        super(context, new SheepModel<>(context.m_174023_(ModelLayers.f_171177_)), 0.7F);
        // The fur is registered first, so it is the first layer drawn over the body.
        this.m_115326_(new RichSheepFurLayer(this, context.m_174027_()));
        // This RenderType is built once per renderer and captured by the anonymous EyesLayer
        // below, so every frame returns the same instance.
        RenderType emeraldEyes = RenderType.m_110488_(new ResourceLocation("thevillagefightsback", "textures/entity/emerald_sheep_eyes.png"));
        this.m_115326_(new EyesLayer<RichSheepEntity, SheepModel<RichSheepEntity>>(this) {
            @Override
            public RenderType m_5708_() {
                return emeraldEyes;
            }
        });
        // Unlike the other layers, this one receives a base name string rather than a full
        // ResourceLocation.
        this.m_115326_(new EmeraldGlowLayer<>(this, "emerald_sheep"));
    }

    @Override
    public ResourceLocation m_5478_(RichSheepEntity entity) {
        return TEXTURE;
    }

    /**
     * Fur layer using the mod's own fur texture, drawn untinted. When the sheep is
     * invisible, only its glowing outline is drawn.
     */
    private static class RichSheepFurLayer extends RenderLayer<RichSheepEntity, SheepModel<RichSheepEntity>> {
        private static final ResourceLocation FUR = new ResourceLocation("thevillagefightsback", "textures/entity/rich_sheep_fur.png");
        /**
         * This fur geometry belongs to the layer alone: it is built once and given a fresh pose on
         * every frame.
         */
        private final SheepFurModel<RichSheepEntity> model;

        RichSheepFurLayer(RenderLayerParent<RichSheepEntity, SheepModel<RichSheepEntity>> parent, EntityModelSet models) {
            super(parent);
            // The fur is baked from the model set the renderer constructor passes in, not taken
            // from the parent model.
            this.model = new SheepFurModel<>(models.m_171103_(ModelLayers.f_171178_));
        }

        @Override
        public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int light, RichSheepEntity sheep, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            if (sheep.m_29875_()) {
                return; // sheared
            }
            // In the m_20145_ state, fur is drawn only when m_91314_ returns true for this sheep;
            // otherwise nothing is drawn.
            if (sheep.m_20145_()) {
                Minecraft minecraft = Minecraft.m_91087_();
                if (minecraft.m_91314_(sheep)) {
                    // The parent model passes its properties into the fur model, which then gets
                    // the same limb, age, yaw and pitch inputs as the layer, so both share one
                    // pose.
                    this.m_117386_().m_102624_(this.model);
                    this.model.m_6839_(sheep, limbSwing, limbSwingAmount, partialTick);
                    this.model.m_6973_(sheep, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
                    // This branch uses the m_110491_ RenderType factory, not the path taken in the
                    // visible branch.
                    VertexConsumer vc = buffer.m_6299_(RenderType.m_110491_(FUR));
                    // Colour 0, 0, 0 with alpha 1 draws the fur shape in black. The overlay comes
                    // from m_115338_ with 0.0 as its second argument.
                    this.model.m_7695_(poseStack, vc, light, LivingEntityRenderer.m_115338_(sheep, 0.0F), 0.0F, 0.0F, 0.0F, 1.0F);
                }
            } else {
                // All three channels are fixed at 1.0, so the fur texture is drawn untinted
                // whatever the sheep's state.
                float r = 1.0f;
                float g = 1.0f;
                float b = 1.0f;
                // This inherited helper receives the parent and fur models, the fur texture, the
                // animation values and the colour, and all posing for this branch is left to it.
                m_117359_(
                        this.m_117386_(), this.model, FUR,
                        poseStack, buffer, light, sheep,
                        limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTick,
                        r, g, b);
            }
        }
    }
}
