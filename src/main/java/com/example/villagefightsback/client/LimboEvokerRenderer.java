/*
 * Reuses the vanilla evoker renderer with its own base texture and an added LimboGlowLayer, and
 * doubles the draw scale after the parent's scale step.
 */
package com.example.villagefightsback.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EvokerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Evoker;

/** Renders the limbo evoker at double size with a glowing overlay. */
public class LimboEvokerRenderer extends EvokerRenderer<Evoker> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/limbo_evoker.png");

    public LimboEvokerRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // Larger shadow to match the doubled size.
        this.f_114477_ = 1.4f;
        // The glow layer is added once per renderer instance, so it draws on every evoker this
        // renderer handles.
        m_115326_(new LimboGlowLayer<>(this,
                new ResourceLocation("thevillagefightsback",
                        "textures/entity/limbo_evoker_glow.png")));
    }

    @Override
    public ResourceLocation m_5478_(Evoker entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(Evoker entity, PoseStack pose, float partialTick) {
        super.m_7546_(entity, pose, partialTick);
        // Applied after super, so it multiplies the parent's result: a part one unit tall is drawn
        // two units tall.
        pose.m_85841_(2.0f, 2.0f, 2.0f);
    }
}
