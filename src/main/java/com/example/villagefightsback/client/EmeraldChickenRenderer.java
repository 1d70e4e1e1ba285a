/*
 * Renders chickens with one fixed mod texture and adds an eyes layer and an EmeraldGlowLayer keyed
 * by "emerald_chicken" on top of the vanilla chicken renderer.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.model.ChickenModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ChickenRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Chicken;

public class EmeraldChickenRenderer extends ChickenRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("thevillagefightsback", "textures/entity/emerald_chicken.png");
    public EmeraldChickenRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // The eyes texture is turned into a render type once here. The anonymous EyesLayer
        // captures it and returns it on each draw.
        RenderType eyes = RenderType.m_110488_(new ResourceLocation("thevillagefightsback", "textures/entity/emerald_chicken_eyes.png"));
        this.m_115326_(new EyesLayer<Chicken, ChickenModel<Chicken>>(this) {
            @Override
            public RenderType m_5708_() { return eyes; }
        });
        // Layers draw in the order they were added, so the glow follows the eyes.
        this.m_115326_(new EmeraldGlowLayer<>(this, "emerald_chicken"));
    }
    @Override
    public ResourceLocation m_5478_(Chicken entity) { return TEXTURE; }
}
