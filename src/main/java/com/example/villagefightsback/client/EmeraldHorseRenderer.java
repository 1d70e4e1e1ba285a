/*
 * Draws a horse through AbstractHorseRenderer using its own HorseModel and a single mod texture.
 * It adds an eyes layer that points at a separate eyes texture, and an EmeraldGlowLayer keyed by
 * "emerald_horse".
 */
package com.example.villagefightsback.client;

import net.minecraft.client.model.HorseModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.AbstractHorseRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.horse.Horse;

public class EmeraldHorseRenderer extends AbstractHorseRenderer<Horse, HorseModel<Horse>> {

    private static final ResourceLocation TEXTURE =
        new ResourceLocation("thevillagefightsback", "textures/entity/emerald_horse.png");

    public EmeraldHorseRenderer(EntityRendererProvider.Context context) {
        // The model is baked from the context's ModelLayers.f_171186_ layer and passed to the
        // AbstractHorseRenderer constructor unchanged, together with 1.1F.
        super(context, new HorseModel<>(context.m_174023_(ModelLayers.f_171186_)), 1.1F);
        // This is created once here and captured by the anonymous EyesLayer, so each m_5708_ call
        // hands back the same instance.
        RenderType eyesType = RenderType.m_110488_(new ResourceLocation("thevillagefightsback", "textures/entity/emerald_horse_eyes.png"));
        this.m_115326_(new EyesLayer<Horse, HorseModel<Horse>>(this) {
            @Override public RenderType m_5708_() { return eyesType; }
        });
        this.m_115326_(new EmeraldGlowLayer<Horse, HorseModel<Horse>>(this, "emerald_horse"));
    }

    /**
     * The horse argument is ignored, so all horses rendered by this class use one texture whatever
     * their state.
     */
    @Override
    public ResourceLocation m_5478_(Horse entity) { return TEXTURE; }
}
