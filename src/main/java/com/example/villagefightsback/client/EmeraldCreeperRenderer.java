/*
 * Renders creepers with one fixed mod texture and adds an eyes layer and an EmeraldGlowLayer keyed
 * by "emerald_creeper" to the layers the vanilla creeper renderer already sets up.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.CreeperRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Creeper;

public class EmeraldCreeperRenderer extends CreeperRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("thevillagefightsback", "textures/entity/emerald_creeper.png");
    public EmeraldCreeperRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // Built once here and captured by the anonymous EyesLayer, which returns it on every
        // frame.
        RenderType eyes = RenderType.m_110488_(new ResourceLocation("thevillagefightsback", "textures/entity/emerald_creeper_eyes.png"));
        this.m_115326_(new EyesLayer<Creeper, CreeperModel<Creeper>>(this) {
            @Override
            public RenderType m_5708_() { return eyes; }
        });
        // Added after the eyes layer, so it draws after the eyes in each frame.
        this.m_115326_(new EmeraldGlowLayer<>(this, "emerald_creeper"));
    }
    @Override
    public ResourceLocation m_5478_(Creeper entity) { return TEXTURE; }
}
