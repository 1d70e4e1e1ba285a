/*
 * Renders a pig with a fixed mod texture, reusing PigRenderer's constructor setup and adding an
 * eyes layer over a separate eyes texture plus an EmeraldGlowLayer keyed by "emerald_pig".
 */
package com.example.villagefightsback.client;

import net.minecraft.client.model.PigModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.PigRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Pig;

public class EmeraldPigRenderer extends PigRenderer {

    private static final ResourceLocation TEXTURE = new ResourceLocation("thevillagefightsback", "textures/entity/emerald_pig.png");

    public EmeraldPigRenderer(EntityRendererProvider.Context context) {
        super(context);
        // This is built once and captured by the anonymous layer, so no new RenderType is created
        // per m_5708_ call.
        RenderType eyesType = RenderType.m_110488_(new ResourceLocation("thevillagefightsback", "textures/entity/emerald_pig_eyes.png"));
        this.m_115326_(new EyesLayer<Pig, PigModel<Pig>>(this) {
            @Override public RenderType m_5708_() { return eyesType; }
        });
        // The base name here matches the texture names used above, with the suffix dropped.
        this.m_115326_(new EmeraldGlowLayer<Pig, PigModel<Pig>>(this, "emerald_pig"));
    }

    /**
     * This never looks at the pig, so all pigs share TEXTURE.
     */
    @Override
    public ResourceLocation m_5478_(Pig entity) { return TEXTURE; }
}
