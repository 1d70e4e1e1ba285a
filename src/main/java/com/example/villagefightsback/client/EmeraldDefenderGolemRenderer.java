/*
 * Draws the emerald Wall Defender as an iron golem with a fixed emerald body texture, an
 * emerald-tinted shrine core head layer and a glow layer. Each draw enters through m_7392_, which
 * hands off to render; render clears the head part's f_104207_ flag, runs the parent draw, then
 * restores it.
 */
package com.example.villagefightsback.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;

/** The emerald Wall Defender: emerald iron golem body + an emerald-washed
 *  wall-defender shrine core head. */
public class EmeraldDefenderGolemRenderer extends IronGolemRenderer {
    /**
     * Returned by m_5478_ for every golem, so the body texture never varies per entity.
     */
    private static final ResourceLocation BODY =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_iron_golem.png");

    public EmeraldDefenderGolemRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // Emerald-tinted wall-defender shrine core head (same model, tinted).
        this.m_115326_(new DefenderGolemHeadLayer(this,
                ctx.m_174023_(TheVillageFightsBackClient.WALL_DEFENDER_LAYER), ctx.m_234597_(), true));
        // + the emerald glow layer on the body.
        this.m_115326_(new EmeraldGlowLayer<>(this, "emerald_iron_golem"));
    }

    /** Same vanilla-head suppression as DefenderGolemRenderer. */
    public void render(IronGolem golem, float entityYaw, float partialTicks, PoseStack pose,
                       MultiBufferSource buffer, int packedLight) {
        ModelPart head = this.m_7200_().m_142109_().m_171324_("head");
        boolean was = head.f_104207_;
        head.f_104207_ = false;
        super.m_7392_(golem, entityYaw, partialTicks, pose, buffer, packedLight);
        // Restores the saved value rather than a fixed one, so the head part keeps whatever state
        // it had before this draw.
        head.f_104207_ = was;
    }

    @Override
    public ResourceLocation m_5478_(IronGolem golem) { return BODY; }

    @Override
    public void m_7392_(IronGolem entity, float entityYaw, float partialTicks,
                       PoseStack pose,
                       MultiBufferSource bufferSource, int packedLight) {
        // Render reaches the parent's m_7392_ through super, so these two methods never loop into
        // each other.
        this.render(entity, entityYaw, partialTicks, pose, bufferSource, packedLight);
    }
}
