/*
 * Renders a skeleton with a fixed mod texture over what SkeletonRenderer's constructor builds. It
 * adds an eyes layer using a separate eyes texture and an EmeraldGlowLayer keyed by
 * "emerald_skeleton". Both layers are typed on AbstractSkeleton, matching the superclass.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SkeletonRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.AbstractSkeleton;

public class EmeraldSkeletonRenderer extends SkeletonRenderer {

    private static final ResourceLocation TEXTURE = new ResourceLocation("thevillagefightsback", "textures/entity/emerald_skeleton.png");

    public EmeraldSkeletonRenderer(EntityRendererProvider.Context context) {
        super(context);
        // It is made once per renderer and captured, so every m_5708_ call returns the same
        // RenderType.
        RenderType eyesType = RenderType.m_110488_(new ResourceLocation("thevillagefightsback", "textures/entity/emerald_skeleton_eyes.png"));
        this.m_115326_(new EyesLayer<AbstractSkeleton, SkeletonModel<AbstractSkeleton>>(this) {
            @Override public RenderType m_5708_() { return eyesType; }
        });
        this.m_115326_(new EmeraldGlowLayer<AbstractSkeleton, SkeletonModel<AbstractSkeleton>>(this, "emerald_skeleton"));
    }

    /**
     * The parameter is AbstractSkeleton, so any subtype handed to this renderer gets the same
     * TEXTURE; the entity itself is not read.
     */
    @Override
    public ResourceLocation m_5478_(AbstractSkeleton entity) { return TEXTURE; }
}
