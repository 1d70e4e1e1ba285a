/*
 * Renders cats with one fixed mod texture and adds an eyes layer and an EmeraldGlowLayer keyed by
 * "emerald_cat" on top of the vanilla cat renderer.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.model.CatModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.CatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cat;

public class EmeraldCatRenderer extends CatRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("thevillagefightsback", "textures/entity/emerald_cat.png");
    public EmeraldCatRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // Built once in the constructor and returned by the anonymous layer on every call, so the
        // layer never builds a new render type per frame.
        RenderType eyes = RenderType.m_110488_(new ResourceLocation("thevillagefightsback", "textures/entity/emerald_cat_eyes.png"));
        this.m_115326_(new EyesLayer<Cat, CatModel<Cat>>(this) {
            @Override
            public RenderType m_5708_() { return eyes; }
        });
        this.m_115326_(new EmeraldGlowLayer<>(this, "emerald_cat"));
    }
    @Override
    public ResourceLocation m_5478_(Cat entity) { return TEXTURE; }
}
