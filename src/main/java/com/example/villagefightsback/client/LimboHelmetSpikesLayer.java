package com.example.villagefightsback.client;

import com.example.villagefightsback.ModArmor;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Renders three spikes on top of the Limbo Helmet.
 *
 * The spikes use their own texture (limbo_helmet_spikes.png). They are attached
 * to the model's head part, so they follow the wearer's head movement.
 */
@OnlyIn(Dist.CLIENT)
public class LimboHelmetSpikesLayer<T extends LivingEntity, M extends HumanoidModel<T>>
        extends RenderLayer<T, M> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/limbo_helmet_spikes.png");

    private final ModelPart spikes;

    public LimboHelmetSpikesLayer(RenderLayerParent<T, M> parent, EntityModelSet models) {
        super(parent);
        this.spikes = models.m_171103_(TheVillageFightsBackClient.LIMBO_HELMET_SPIKES);
    }

    /** A 32x32 sheet: a tall centre spike and two shorter side spikes. */
    public static LayerDefinition createSpikesLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // Centre spike, standing up out of the helmet's top.
        root.m_171599_("center", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0).m_171481_(-1.0f, -14.0f, -1.0f, 2.0f, 6.0f, 2.0f),
                PartPose.f_171404_);
        // Side spikes, one pixel lower and shorter than the centre one.
        root.m_171599_("left", CubeListBuilder.m_171558_()
                        .m_171514_(8, 0).m_171481_(-3.0f, -13.0f, -1.0f, 2.0f, 5.0f, 2.0f),
                PartPose.f_171404_);
        root.m_171599_("right", CubeListBuilder.m_171558_()
                        .m_171514_(16, 0).m_171481_(1.0f, -13.0f, -1.0f, 2.0f, 5.0f, 2.0f),
                PartPose.f_171404_);
        return LayerDefinition.m_171565_(mesh, 32, 32);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, T entity,
                        float limbSwing, float limbSwingAmount, float partialTicks,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        if (entity.m_20145_()) {
            return;
        }
        if (entity.m_6844_(EquipmentSlot.HEAD).m_41720_() != ModArmor.LIMBO_HELMET.get()) {
            return;
        }
        pose.m_85836_();
        // Parent the spikes to the head bone so they inherit its transform.
        ((HumanoidModel<?>) m_117386_()).f_102808_.m_104299_(pose);
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
        spikes.m_104306_(pose, vc, light, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
        pose.m_85849_();
    }
}
