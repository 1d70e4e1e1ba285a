/*
 * A render layer for iron golems that follows the golem model's "head" part and draws two things
 * there: a WallDefenderModel core, then the default state of the PROTECTING_GLASS block. Each
 * piece gets its own nested pose level inside an outer one that carries the head transform.
 * Because of this nesting, the core's offset never leaks into the glass draw, and neither leaks
 * back to the caller.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.ModBlocks;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;

/**
 * Draws the Wall Defender shrine core at an Iron Golem's head position,
 * inside a scaled Protecting Glass block shell.
 */
public class DefenderGolemHeadLayer extends RenderLayer<IronGolem, IronGolemModel<IronGolem>> {

    private static final ResourceLocation WALL_DEFENDER_TEX =
            new ResourceLocation("thevillagefightsback", "textures/entity/wall_defender.png");

    /** Scale of the glass block shell. */
    private static final float GLASS_SCALE = 0.78f;
    /** Glass shell offset, applied after scaling. */
    private static final float GLASS_DX = -0.5f;
    private static final float GLASS_DY = 0.04f;
    /**
     * Because the scale comes first, these offsets are multiplied by it. For example, DX -0.5 ×
     * 0.78 gives -0.39 in head space, and DZ -0.54 × -0.78 gives +0.42 because of the flipped
     * axis.
     */
    private static final float GLASS_DZ = -0.54f;
    /** Core scale and offset from the head pivot. */
    private static final float CORE_SCALE = 1.15f;
    private static final float CORE_DY = -0.42f;
    /**
     * The translation is applied before the core's scale, so these offsets stay in head-space
     * units: -0.42 is not multiplied by 1.15.
     */
    private static final float CORE_DZ = 0.03f;

    /**
     * Built once per layer from the supplied root part and reused on every frame.
     */
    private final WallDefenderModel core;
    private final BlockRenderDispatcher blocks;
    private final boolean emerald;

    public DefenderGolemHeadLayer(RenderLayerParent<IronGolem, IronGolemModel<IronGolem>> parent,
                                  ModelPart wallDefenderRoot, BlockRenderDispatcher blocks) {
        // Plain golems use the non-emerald variant.
        this(parent, wallDefenderRoot, blocks, false);
    }

    public DefenderGolemHeadLayer(RenderLayerParent<IronGolem, IronGolemModel<IronGolem>> parent,
                                  ModelPart wallDefenderRoot, BlockRenderDispatcher blocks, boolean emerald) {
        super(parent);
        this.core = new WallDefenderModel(wallDefenderRoot);
        this.blocks = blocks;
        this.emerald = emerald;
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffer, int light, IronGolem golem,
                       float limbSwing, float limbSwingAmount, float partialTick,
                       float ageInTicks, float netHeadYaw, float headPitch) {
        // When golem.m_20145_() is true, nothing is drawn and no pose changes are made.
        if (golem.m_20145_()) return;

        ModelPart head = this.m_117386_().m_142109_().m_171324_("head");
        pose.m_85836_();
        // Follow the vanilla head's pose (pivot + rotation).
        head.m_104299_(pose);

        pose.m_85836_();
        pose.m_252880_(0.0f, CORE_DY, CORE_DZ);
        pose.m_85841_(CORE_SCALE, CORE_SCALE, CORE_SCALE);
        // The animation is set from ageInTicks before the render call, so the core moves with the
        // entity's age and not with its limb swing.
        core.setupHeadAnim(ageInTicks);
        VertexConsumer vc = buffer.m_6299_(core.m_103119_(WALL_DEFENDER_TEX));
        // Emerald variant: full brightness + a green wash.
        int coreLight = emerald ? 0xF000F0 : light;
        core.m_7695_(pose, vc, coreLight, OverlayTexture.f_118083_,
                emerald ? 0.42f : 1.0f, 1.0f, emerald ? 0.52f : 1.0f, 1.0f);
        pose.m_85849_();

        pose.m_85836_();
        pose.m_85841_(GLASS_SCALE, -GLASS_SCALE, -GLASS_SCALE); // flip = block model upright
        pose.m_252880_(GLASS_DX, GLASS_DY, GLASS_DZ);
        // The glass always uses the golem's own light value, even in the emerald variant.
        this.blocks.m_110912_(ModBlocks.PROTECTING_GLASS.get().m_49966_(),
                pose, buffer, light, OverlayTexture.f_118083_);
        pose.m_85849_();

        pose.m_85849_();
    }
}
