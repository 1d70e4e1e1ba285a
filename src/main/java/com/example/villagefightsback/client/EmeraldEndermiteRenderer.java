/*
 * Renders the mod's EmeraldEndermite entity with the vanilla EndermiteModel and a mod texture. It
 * extends MobRenderer directly, so this constructor supplies the model and shadow itself. An eyes
 * layer and an EmeraldGlowLayer keyed by "emerald_endermite" are added on top.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.EmeraldEndermite;

import net.minecraft.client.model.EndermiteModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class EmeraldEndermiteRenderer extends MobRenderer<EmeraldEndermite, EndermiteModel<EmeraldEndermite>> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_endermite.png");

    public EmeraldEndermiteRenderer(EntityRendererProvider.Context ctx) {
        // The model is baked from the vanilla endermite layer ModelLayers.f_171143_, and 0.3 is
        // the shadow radius that MobRenderer takes.
        super(ctx, new EndermiteModel<>(ctx.m_174023_(ModelLayers.f_171143_)), 0.3F);
        // Created once and captured by the anonymous EyesLayer, which returns this same instance
        // every frame.
        RenderType eyes = RenderType.m_110488_(new ResourceLocation("thevillagefightsback", "textures/entity/emerald_endermite_eyes.png"));
        this.m_115326_(new EyesLayer<EmeraldEndermite, EndermiteModel<EmeraldEndermite>>(this) {
            @Override
            public RenderType m_5708_() { return eyes; }
        });
        // Added after the eyes layer, so it draws after it.
        this.m_115326_(new EmeraldGlowLayer<>(this, "emerald_endermite"));
    }

    @Override
    public ResourceLocation m_5478_(EmeraldEndermite entity) {
        return TEXTURE;
    }
}
