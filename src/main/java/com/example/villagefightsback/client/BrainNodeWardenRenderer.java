/*
 * Draws BrainNodeWardenEntity with the vanilla WardenModel and a mod texture, and adds a
 * BrainNodeHeadLayer. The renderer scales the pose for the UnleashedBrainNodeEntity subclass only.
 * Around each draw it turns off the model's head part, then puts back whatever value the part had
 * before.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.BrainNodeWardenEntity;
import com.example.villagefightsback.UnleashedBrainNodeEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.WardenModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class BrainNodeWardenRenderer extends MobRenderer<BrainNodeWardenEntity, WardenModel<BrainNodeWardenEntity>> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/brain_node_warden/warden.png");

    /**
     * Applied equally on all three axes in m_7546_, so proportions are kept; at 1.5 a model part
     * one unit tall draws 1.5 units tall.
     */
    static final float BOSS_SCALE = 1.5F;

    public BrainNodeWardenRenderer(EntityRendererProvider.Context ctx) {
        // The third argument, 0.9, is the shadow radius that MobRenderer takes.
        super(ctx, new WardenModel<>(ctx.m_174023_(ModelLayers.f_233548_)), 0.9F);
        this.m_115326_(new BrainNodeHeadLayer(this, ctx.m_234597_()));
    }

    @Override
    public ResourceLocation m_5478_(BrainNodeWardenEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(BrainNodeWardenEntity entity, PoseStack pose, float partialTick) {
        // The unleashed boss renders 1.5x larger.
        if (entity instanceof UnleashedBrainNodeEntity) {
            pose.m_85841_(BOSS_SCALE, BOSS_SCALE, BOSS_SCALE);
        }
    }

    // Hide the vanilla warden head for this draw; the brain layer is drawn instead.
    @Override
    public void m_7392_(BrainNodeWardenEntity entity, float entityYaw, float partialTicks,
                       PoseStack pose,
                       MultiBufferSource buffer, int packedLight) {
        // The head is reached by walking the child names "bone", "body" and "head" from the model
        // root, so the layer definition must keep that hierarchy.
        ModelPart head = this.m_7200_().m_142109_().m_171324_("bone").m_171324_("body").m_171324_("head");
        boolean was = head.f_104207_;
        head.f_104207_ = false;
        super.m_7392_(entity, entityYaw, partialTicks, pose, buffer, packedLight);
        head.f_104207_ = was;
    }
}
