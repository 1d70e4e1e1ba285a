/*
 * Renders the ravager with a constant texture, a LimboGlowLayer carrying its glow texture, a wider
 * shadow and a body twice as large. When the scale hook runs, the override delegates to scale,
 * which keeps the parent's own scaling and then applies a uniform factor of 2 on top.
 */
package com.example.villagefightsback.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RavagerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Ravager;

/** Limbo ravager: own texture, a glow layer and doubled size. */
public class LimboRavagerRenderer extends RavagerRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/limbo_ravager.png");

    private static final ResourceLocation GLOW =
            new ResourceLocation("thevillagefightsback", "textures/entity/limbo_ravager_glow.png");

    public LimboRavagerRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Larger shadow for the larger body.
        this.f_114477_ = 3.0F;
        // Registered once per renderer instance, with this renderer as the layer's parent.
        this.m_115326_(new LimboGlowLayer<>(this, GLOW));
    }

    @Override
    public ResourceLocation m_5478_(Ravager entity) {
        // A fixed texture for every ravager; the entity is ignored.
        return TEXTURE;
    }

    protected void scale(Ravager entity, PoseStack poseStack, float partialTicks) {
        // Calling super here is required, since the override routes back to this method and would
        // recurse without end.
        super.m_7546_(entity, poseStack, partialTicks);
        // Multiplies whatever the parent scaling left. A parent factor of 1 becomes 2 on every
        // axis.
        poseStack.m_85841_(2.0F, 2.0F, 2.0F);
    }

    @Override
    protected void m_7546_(Ravager entity, PoseStack poseStack, float partialTicks) {
        scale(entity, poseStack, partialTicks);
    }
}
