/*
 * Draws the default state of the Village Brain Node block on the head of a Warden-model entity
 * during each render pass. The layer walks the model's part tree from the root through "bone" and
 * "body" to "head" and applies each part's transform in that order, so the block follows the
 * head's animation. It then scales and offsets the block inside a pushed pose that is popped at
 * the end.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.BrainNodeWardenEntity;
import com.example.villagefightsback.ModBlocks;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.WardenModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Renders the Village Brain Node block as a hat on the Warden's head.
 */
public class BrainNodeHeadLayer extends RenderLayer<BrainNodeWardenEntity, WardenModel<BrainNodeWardenEntity>> {
    /**
     * Shrinks the unit block cube to 0.7 of its size on every axis.
     */
    private static final float SCALE = 0.70f;
    /**
     * X and Z offsets of -0.5 centre the 0-to-1 block cube on the head's origin; DY shifts it
     * vertically by 0.15 block units.
     */
    private static final float DX = -0.5f;
    private static final float DY = -0.15f;
    private static final float DZ = -0.5f;

    private final BlockRenderDispatcher blocks;

    public BrainNodeHeadLayer(RenderLayerParent<BrainNodeWardenEntity, WardenModel<BrainNodeWardenEntity>> parent, BlockRenderDispatcher blocks) {
        super(parent);
        this.blocks = blocks;
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, BrainNodeWardenEntity entity,
                       float limbSwing, float limbSwingAmount, float partialTick, float age, float netHeadYaw, float headPitch) {
        BlockState state = ModBlocks.VILLAGE_BRAIN_NODE.get().m_49966_();

        ModelPart bone = this.m_117386_().m_142109_().m_171324_("bone");
        ModelPart body = bone.m_171324_("body");
        ModelPart head = body.m_171324_("head");

        pose.m_85836_();
        // Parent transforms must be applied before child transforms, or the block would not track
        // the head's rotation.
        bone.m_104299_(pose);
        body.m_104299_(pose);
        head.m_104299_(pose);

        // The negative Y and Z factors mirror those axes while scaling, so the block is drawn in
        // the model's orientation rather than the world's.
        pose.m_85841_(SCALE, -SCALE, -SCALE);
        // Translating after scaling puts the offsets in scaled units: -0.5 becomes -0.35 in head
        // space.
        pose.m_252880_(DX, DY, DZ);
        blocks.m_110912_(state, pose, buffer, light, OverlayTexture.f_118083_);
        pose.m_85849_();
    }
}
