/*
 * Draws a second pass of the golem's own model with the GOLD texture, scaled up by GROW so it
 * wraps the base skin. The pass is skipped whenever golem.m_20145_() is true or the item in
 * golem.m_21205_() is not ModItems.ROCKET_LAUNCHER, so both checks must pass for the shell to
 * appear.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;

/**
 * Gold shell overlay for the golem, drawn slightly enlarged over the model
 * and shown only while the golem holds the rocket launcher.
 */
public class GoldGolemLayer extends RenderLayer<IronGolem, IronGolemModel<IronGolem>> {

    private static final ResourceLocation GOLD =
            new ResourceLocation("thevillagefightsback", "textures/entity/gold_golem.png");

    /**
     * Uniform scale for the overlay pass: a part 10 units across is drawn 10.2 across, so the gold
     * faces sit just outside the base faces rather than on them.
     */
    private static final float GROW = 1.02F;

    public GoldGolemLayer(RenderLayerParent<IronGolem, IronGolemModel<IronGolem>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, IronGolem golem,
                        float limbSwing, float limbSwingAmount, float partialTick,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        if (golem.m_20145_()) return;
        if (golem.m_21205_().m_41720_() != ModItems.ROCKET_LAUNCHER.get()) return;

        // The render type comes from the parent model with the gold texture, so the shell reuses
        // the exact geometry of the golem model.
        VertexConsumer vc = buffer.m_6299_(m_117386_().m_103119_(GOLD));
        pose.m_85836_();
        // GROW is applied only between the opening m_85836_ and the closing m_85849_ call, so it
        // affects this draw alone.
        pose.m_85841_(GROW, GROW, GROW);
        m_117386_().m_7695_(pose, vc, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        pose.m_85849_();
    }
}
