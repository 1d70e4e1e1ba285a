/*
 * Draws the vex with a single texture, an added LimboGlowLayer using its glow texture, a wider
 * shadow and doubled size. The scale hook override forwards to scale, which runs the parent's
 * scaling and then doubles x, y and z, so the two factors compound.
 */
package com.example.villagefightsback.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.VexRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Vex;

/** Limbo vex: own texture, a glow layer and doubled size. */
public class LimboVexRenderer extends VexRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/limbo_vex.png");

    private static final ResourceLocation GLOW =
            new ResourceLocation("thevillagefightsback", "textures/entity/limbo_vex_glow.png");

    public LimboVexRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Larger shadow for the larger body.
        this.f_114477_ = 0.9F;
        // Attached once at construction, with this renderer as parent and the glow texture.
        this.m_115326_(new LimboGlowLayer<>(this, GLOW));
    }

    @Override
    public ResourceLocation m_5478_(Vex entity) {
        // The same texture is returned whatever vex is passed in.
        return TEXTURE;
    }

    protected void scale(Vex entity, PoseStack poseStack, float partialTicks) {
        // Uses super, because the override calls back into this method and would recurse.
        super.m_7546_(entity, poseStack, partialTicks);
        // This is applied after the parent's scaling. A parent factor of 0.5 would end as 1.0.
        poseStack.m_85841_(2.0F, 2.0F, 2.0F);
    }

    @Override
    protected void m_7546_(Vex entity, PoseStack poseStack, float partialTicks) {
        scale(entity, poseStack, partialTicks);
    }
}
