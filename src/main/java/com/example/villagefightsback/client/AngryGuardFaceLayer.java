package com.example.villagefightsback.client;

import com.example.villagefightsback.Factions;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Renders an angry face over a guard's head when angry.
 *
 * While {@link AngryFaceClient#isAngry} is true, the guard's own humanoid model is overlaid
 * with the angry texture at a uniform slight-growth scale (1.01).
 *
 * Rendering is skipped entirely for infected and limbo guards.
 */
@OnlyIn(Dist.CLIENT)
public class AngryGuardFaceLayer extends RenderLayer<LivingEntity, HumanoidModel<LivingEntity>> {
    private static final ResourceLocation FACE =
            new ResourceLocation("thevillagefightsback", "textures/entity/angry_guard_face.png");
    private static final float GROW = 1.0100f;

    public AngryGuardFaceLayer(RenderLayerParent<LivingEntity, HumanoidModel<LivingEntity>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, LivingEntity entity,
                       float limbSwing, float limbSwingAmount, float partialTick,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        // Invisible guards draw no face.
        if (entity.m_20145_()) return;
        // Suppress the angry face for infected and limbo guards.
        if (Factions.isInfected(entity) || Factions.isLimbo(entity)) return;
        if (!AngryFaceClient.isAngry(entity)) return;

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(FACE));
        pose.m_85836_();
        pose.m_85841_(GROW, GROW, GROW);
        this.m_117386_().m_7695_(pose, vc, light, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        pose.m_85849_();
    }
}
