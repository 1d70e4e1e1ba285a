package com.example.villagefightsback.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Renders an angry villager face over the villager's own head when angry
 * (driven by {@link AngryFaceClient#isAngry}, which latches while attacking).
 *
 * Uses {@link VillagerModel} so the face lands on the villager head's actual geometry and
 * animation, scaled up slightly by {@code GROW}.
 */
@OnlyIn(Dist.CLIENT)
public class AngryVillagerFaceLayer extends RenderLayer<Villager, VillagerModel<Villager>> {
    private static final ResourceLocation FACE =
            new ResourceLocation("thevillagefightsback", "textures/entity/angry_villager_face.png");
    private static final float GROW = 1.0100f;

    public AngryVillagerFaceLayer(RenderLayerParent<Villager, VillagerModel<Villager>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, Villager entity,
                       float limbSwing, float limbSwingAmount, float partialTick,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        // Invisible villagers draw no face.
        if (entity.m_20145_()) return;
        if (!AngryFaceClient.isAngry(entity)) return;

        VertexConsumer vc = buffer.m_6299_(RenderType.m_110473_(FACE));
        pose.m_85836_();
        pose.m_85841_(GROW, GROW, GROW);
        this.m_117386_().m_7695_(pose, vc, light, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
        pose.m_85849_();
    }
}
