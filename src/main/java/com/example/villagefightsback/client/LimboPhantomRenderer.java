/*
 * Draws the limbo phantom on the stock phantom model with its own body texture, then two passes on
 * top of it: an eyes pass with a separate texture, and a vines pass that redraws the parent model.
 * For each frame, two overridden pose hooks act on the pose stack before drawing. One passes a
 * factor of 3.0 on every axis. The other adds an entity-driven rotation after the base rotations.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.LimboPhantomEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.model.PhantomModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class LimboPhantomRenderer extends MobRenderer<LimboPhantomEntity, PhantomModel<LimboPhantomEntity>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("thevillagefightsback", "textures/entity/limbo_phantom.png");

    public LimboPhantomRenderer(EntityRendererProvider.Context context) {
        // The final argument, 0.75, is the shadow radius passed to MobRenderer.
        super(context, new PhantomModel<>(context.m_174023_(ModelLayers.f_171204_)), 0.75F);
        // Overlay layers: glowing eyes and vines.
        this.m_115326_(new WhiteEyesLayer(this));
        // Both layers are added after super has built the renderer, and the eyes pass is
        // registered before the vines pass, so it is drawn first.
        this.m_115326_(new WhiteVinesLayer(this));
    }

    @Override
    protected void m_7546_(LimboPhantomEntity phantom, PoseStack pose, float partialTick) {
        // The same factor of 3.0 goes to all three axes on every frame, whatever state the phantom
        // is in.
        pose.m_85841_(3.0F, 3.0F, 3.0F);
    }

    @Override
    protected void m_7523_(LimboPhantomEntity phantom, PoseStack pose, float ageInTicks, float yBodyRot, float partialTick) {
        // The base rotations run first, so the extra rotation below is multiplied onto the frame
        // they set up.
        super.m_7523_(phantom, pose, ageInTicks, yBodyRot, partialTick);
        // The angle is read fresh from the phantom's m_146909_ value on each frame, and the turn
        // is about Axis.f_252529_.
        pose.m_252781_(Axis.f_252529_.m_252977_(phantom.m_146909_()));
    }

    @Override
    public ResourceLocation m_5478_(LimboPhantomEntity phantom) {
        return TEXTURE;
    }

    private static class WhiteEyesLayer extends EyesLayer<LimboPhantomEntity, PhantomModel<LimboPhantomEntity>> {
        /**
         * This RenderType is built once when the class loads and shared by every phantom, since
         * the texture never varies.
         */
        private static final RenderType EYES = RenderType.m_110488_(new ResourceLocation("thevillagefightsback", "textures/entity/limbo_phantom_eyes.png"));

        WhiteEyesLayer(RenderLayerParent<LimboPhantomEntity, PhantomModel<LimboPhantomEntity>> parent) {
            super(parent);
        }

        @Override
        public RenderType m_5708_() {
            return EYES;
        }
    }

    private static class WhiteVinesLayer extends RenderLayer<LimboPhantomEntity, PhantomModel<LimboPhantomEntity>> {
        private static final ResourceLocation VINES = new ResourceLocation("thevillagefightsback", "textures/entity/limbo_phantom_vines.png");

        WhiteVinesLayer(RenderLayerParent<LimboPhantomEntity, PhantomModel<LimboPhantomEntity>> parent) {
            super(parent);
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, LimboPhantomEntity phantom, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
            // When m_20145_ is true, the whole vines pass is skipped and nothing of this layer
            // appears.
            if (phantom.m_20145_()) {
                return;
            }
            // The vines reuse the parent model's current pose instead of a separate model, so they
            // follow the body exactly.
            VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(VINES));
            // All colour multipliers and the alpha are 1.0, so the vines texture is drawn as
            // stored. The overlay is fixed at OverlayTexture.f_118083_ rather than derived from
            // the entity.
            this.m_117386_().m_7695_(pose, vc, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }
}
