/*
 * Reuses the vanilla witch rendering and changes four things: the body texture, an extra
 * LimboGlowLayer fed the GLOW texture, a bigger shadow radius, and a factor of 2.0 on the pose
 * stack.
 */
package com.example.villagefightsback.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WitchRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Witch;

/** Limbo witch: own texture, a glow layer and doubled size. */
public class LimboWitchRenderer extends WitchRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/limbo_witch.png");

    private static final ResourceLocation GLOW =
            new ResourceLocation("thevillagefightsback", "textures/entity/limbo_witch_glow.png");

    public LimboWitchRenderer(EntityRendererProvider.Context context) {
        // The shadow radius is set after super so that it replaces whatever value the witch
        // renderer's constructor stored.
        super(context);
        // Larger shadow for the larger body.
        this.f_114477_ = 1.4F;
        // This layer is added after the layers registered by super, so it sits after them in the
        // layer list.
        this.m_115326_(new LimboGlowLayer<>(this, GLOW));
    }

    @Override
    public ResourceLocation m_5478_(Witch entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(Witch entity, PoseStack poseStack, float partialTicks) {
        // The witch renderer's own adjustment runs first and 2.0 multiplies on top of it. For
        // example, a base factor of 0.9375 would end up as 1.875.
        super.m_7546_(entity, poseStack, partialTicks);
        poseStack.m_85841_(2.0F, 2.0F, 2.0F);
    }
}
