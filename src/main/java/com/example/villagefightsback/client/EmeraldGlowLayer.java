package com.example.villagefightsback.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Re-renders the mob's model with one of 8 "glow" textures on top, cycling
 * through the frames over time. Each frame is loaded as a separate texture
 * named {@code <baseName>_glow<i>.png}.
 */
public class EmeraldGlowLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {

    public static final int FRAMES = 8;
    private static final int FRAMETIME = 3; // client ticks per frame

    private final RenderType[] frames = new RenderType[FRAMES];

    public EmeraldGlowLayer(RenderLayerParent<T, M> parent, String baseName) {
        super(parent);
        for (int i = 0; i < FRAMES; i++) {
            frames[i] = RenderType.m_110488_(new ResourceLocation("thevillagefightsback",
                "textures/entity/" + baseName + "_glow" + i + ".png"));
        }
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity,
                      float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                      float netHeadYaw, float headPitch) {
        if (entity.m_20145_()) return; // skip while invisible
        // Offset by entity id so nearby mobs don't pulse in sync.
        int frame = Math.floorMod((entity.f_19797_ + entity.m_19879_() * 7) / FRAMETIME, FRAMES);
        VertexConsumer vc = buffer.m_6299_(frames[frame]);
        // Fullbright: the glow emits its own light.
        m_117386_().m_7695_(poseStack, vc, 0xF00000, OverlayTexture.f_118083_,
            1f, 1f, 1f, 1f);
    }
}
