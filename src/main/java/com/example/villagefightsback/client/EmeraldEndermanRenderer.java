/*
 * Renders endermen with one fixed mod texture and adds an eyes layer and an EmeraldGlowLayer keyed
 * by "emerald_enderman" after the layers the vanilla enderman renderer already adds.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.model.EndermanModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EndermanRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.EnderMan;

public class EmeraldEndermanRenderer extends EndermanRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("thevillagefightsback", "textures/entity/emerald_enderman.png");
    public EmeraldEndermanRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // Built once in the constructor. The anonymous EyesLayer captures it and returns the same
        // instance each frame.
        RenderType eyes = RenderType.m_110488_(new ResourceLocation("thevillagefightsback", "textures/entity/emerald_enderman_eyes.png"));
        this.m_115326_(new EyesLayer<EnderMan, EndermanModel<EnderMan>>(this) {
            @Override
            public RenderType m_5708_() { return eyes; }
        });
        // Added after the eyes layer, so it draws after it.
        this.m_115326_(new EmeraldGlowLayer<>(this, "emerald_enderman"));
    }
    @Override
    public ResourceLocation m_5478_(EnderMan entity) { return TEXTURE; }
}
