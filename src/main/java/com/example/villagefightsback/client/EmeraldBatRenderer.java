/*
 * Renders bats with a mod texture and adds two layers on top of the vanilla bat renderer: an
 * EyesLayer that uses a separate eyes texture, and an EmeraldGlowLayer keyed by "emerald_bat".
 */
package com.example.villagefightsback.client;

import net.minecraft.client.model.BatModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.BatRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ambient.Bat;

public class EmeraldBatRenderer extends BatRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("thevillagefightsback", "textures/entity/emerald_bat.png");
    public EmeraldBatRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // The render type is created once per renderer and captured by the anonymous layer, so
        // every frame returns the same instance.
        RenderType eyes = RenderType.m_110488_(new ResourceLocation("thevillagefightsback", "textures/entity/emerald_bat_eyes.png"));
        this.m_115326_(new EyesLayer<Bat, BatModel>(this) {
            @Override
            public RenderType m_5708_() { return eyes; }
        });
        // Added after the eyes layer, so it draws after the eyes.
        this.m_115326_(new EmeraldGlowLayer<>(this, "emerald_bat"));
    }
    @Override
    public ResourceLocation m_5478_(Bat entity) { return TEXTURE; }
}
