package com.example.villagefightsback.client;

import com.example.villagefightsback.LimboGravelBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.Level;

import org.joml.Matrix4f;

/**
 * Pulsing purple box drawn around unstable limbo gravel. The pulse speeds up
 * over the unstable period and the box grows more opaque at each peak.
 */
public class LimboGravelRenderer implements BlockEntityRenderer<LimboGravelBlockEntity> {

    private static final double TOTAL = 600.0;

    // Slightly oversized cube so the quad faces clear the block's own
    // faces by a hair (otherwise Z-fighting across the whole block).
    private static final float LO = -0.02f, HI = 1.02f;
    private static final float[][] C = {
            {LO, LO, LO}, {HI, LO, LO}, {HI, LO, HI}, {LO, LO, HI},
            {LO, HI, LO}, {HI, HI, LO}, {HI, HI, HI}, {LO, HI, HI},
    };
    // Corner indices per face.
    private static final int[][] FACES = {
            {0, 1, 2, 3}, // down
            {4, 7, 6, 5}, // up
            {0, 4, 5, 1}, // north
            {3, 2, 6, 7}, // south
            {0, 3, 7, 4}, // west
            {1, 5, 6, 2}, // east
    };

    public LimboGravelRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void m_6922_(LimboGravelBlockEntity be, float partialTick, PoseStack pose,
                        MultiBufferSource buffer, int packedLight, int packedOverlay) {
        long until = be.unstableUntil();
        if (until <= 0) return;
        Level level = be.m_58904_();
        if (level == null) return;
        double remaining = until - (level.m_46467_() + partialTick);
        if (remaining <= 0) return;

        double elapsed = TOTAL - remaining;
        if (elapsed < 0) elapsed = 0;
        double frac = Math.min(1.0, elapsed / TOTAL);

        // Pulse frequency rises from fStart to fEnd cycles per tick over the period.
        final double fStart = 1.0 / 30.0, fEnd = 0.4;
        double phase = fStart * elapsed + (fEnd - fStart) * elapsed * frac * frac / 3.0;
        float intensity = (float) (0.5 - 0.5 * Math.cos(phase * 2.0 * Math.PI));

        // Alpha ~0.06..0.68.
        float alpha = 0.06f + 0.62f * intensity;
        VertexConsumer vc = buffer.m_6299_(RenderType.m_110502_()); // vertex-color-only
        Matrix4f m = pose.m_85850_().m_252922_();
        for (int[] f : FACES) {
            for (int i = 0; i < 4; i++) vert(vc, m, C[f[i]], alpha);
            // Opposite winding so the face shows from both sides.
            for (int i = 3; i >= 0; i--) vert(vc, m, C[f[i]], alpha);
        }
    }

    private static void vert(VertexConsumer vc, Matrix4f m, float[] p, float alpha) {
        vc.m_252986_(m, p[0], p[1], p[2]).m_85950_(0.62f, 0.13f, 0.94f, alpha).m_5752_();
    }
}
