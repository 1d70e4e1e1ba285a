/*
 * Renders an iron golem with a fixed mod texture, keeping whatever IronGolemRenderer's constructor
 * sets up. It then adds an eyes layer bound to its own eyes texture, and an EmeraldGlowLayer named
 * after the same base name as the texture files.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;

public class EmeraldIronGolemRenderer extends IronGolemRenderer {

    private static final ResourceLocation TEXTURE = new ResourceLocation("thevillagefightsback", "textures/entity/emerald_iron_golem.png");

    public EmeraldIronGolemRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Local and effectively final, so the anonymous layer can capture it; the RenderType is
        // made once per renderer, not once per m_5708_ call.
        RenderType eyesType = RenderType.m_110488_(new ResourceLocation("thevillagefightsback", "textures/entity/emerald_iron_golem_eyes.png"));
        this.m_115326_(new EyesLayer<IronGolem, IronGolemModel<IronGolem>>(this) {
            @Override public RenderType m_5708_() { return eyesType; }
        });
        this.m_115326_(new EmeraldGlowLayer<IronGolem, IronGolemModel<IronGolem>>(this, "emerald_iron_golem"));
    }

    /**
     * The golem passed in is not consulted; one texture serves every instance.
     */
    @Override
    public ResourceLocation m_5478_(IronGolem entity) { return TEXTURE; }
}
