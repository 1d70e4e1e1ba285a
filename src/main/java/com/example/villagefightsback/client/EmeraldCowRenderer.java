/*
 * Renders cows with one fixed mod texture and adds an eyes layer and an EmeraldGlowLayer keyed by
 * "emerald_cow" on top of the vanilla cow renderer.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.CowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cow;

public class EmeraldCowRenderer extends CowRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("thevillagefightsback", "textures/entity/emerald_cow.png");
    public EmeraldCowRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // Created once per renderer. The anonymous EyesLayer below returns this same instance on
        // every draw, which avoids building a new render type per frame.
        RenderType eyes = RenderType.m_110488_(new ResourceLocation("thevillagefightsback", "textures/entity/emerald_cow_eyes.png"));
        this.m_115326_(new EyesLayer<Cow, CowModel<Cow>>(this) {
            @Override
            public RenderType m_5708_() { return eyes; }
        });
        // Added second, so it draws after the eyes layer.
        this.m_115326_(new EmeraldGlowLayer<>(this, "emerald_cow"));
    }
    @Override
    public ResourceLocation m_5478_(Cow entity) { return TEXTURE; }
}
