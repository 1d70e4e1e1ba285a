package com.example.villagefightsback.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.world.entity.animal.IronGolem;

/**
 * The Wall Defender wears a Wall Defender shrine core as its head (drawn by
 * {@link DefenderGolemHeadLayer}). The rare variant's core is emerald-tinted
 * via {@link EmeraldDefenderGolemRenderer}.
 */
public class DefenderGolemRenderer extends IronGolemRenderer {

    /**
     * The head layer is built once per renderer from the WALL_DEFENDER_LAYER model part and shares
     * this renderer's model.
     */
    public DefenderGolemRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.m_115326_(new DefenderGolemHeadLayer(this,
                ctx.m_174023_(TheVillageFightsBackClient.WALL_DEFENDER_LAYER), ctx.m_234597_()));
    }

    /**
     * Hides the vanilla head for one draw so the shrine core head layer
     * replaces it. The override below delegates here.
     */
    public void render(IronGolem golem, float entityYaw, float partialTicks, PoseStack pose,
                       MultiBufferSource buffer, int packedLight) {
        ModelPart head = this.m_7200_().m_142109_().m_171324_("head");
        // Keep the earlier value so the restore puts back whatever state the part had, not a fixed
        // one.
        boolean was = head.f_104207_;
        head.f_104207_ = false;
        // This must call the super method: this class's own override calls render, so calling it
        // here would recurse without end.
        super.m_7392_(golem, entityYaw, partialTicks, pose, buffer, packedLight);
        // Restoring the flag keeps the change to this one draw.
        head.f_104207_ = was;
    }

    @Override
    public void m_7392_(IronGolem entity, float entityYaw, float partialTicks,
                       PoseStack pose,
                       MultiBufferSource bufferSource, int packedLight) {
        this.render(entity, entityYaw, partialTicks, pose, bufferSource, packedLight);
    }
}
