/*
 * Draws a guardian with one fixed mod texture, on top of what the GuardianRenderer constructor
 * already sets up. It adds two layers: an eyes layer bound to a separate eyes texture, and an
 * EmeraldGlowLayer keyed by the base name "emerald_guardian".
 */
package com.example.villagefightsback.client;

import net.minecraft.client.model.GuardianModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.GuardianRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Guardian;

public class EmeraldGuardianRenderer extends GuardianRenderer {

    private static final ResourceLocation TEXTURE = new ResourceLocation("thevillagefightsback", "textures/entity/emerald_guardian.png");

    public EmeraldGuardianRenderer(EntityRendererProvider.Context context) {
        super(context);
        // This is built once per renderer and captured by the anonymous layer below, so every
        // m_5708_ call returns this same RenderType rather than a new one.
        RenderType eyesType = RenderType.m_110488_(new ResourceLocation("thevillagefightsback", "textures/entity/emerald_guardian_eyes.png"));
        this.m_115326_(new EyesLayer<Guardian, GuardianModel>(this) {
            @Override public RenderType m_5708_() { return eyesType; }
        });
        this.m_115326_(new EmeraldGlowLayer<Guardian, GuardianModel>(this, "emerald_guardian"));
    }

    /**
     * The entity argument is never read, so every guardian drawn here shares the single TEXTURE.
     */
    @Override
    public ResourceLocation m_5478_(Guardian entity) { return TEXTURE; }
}
