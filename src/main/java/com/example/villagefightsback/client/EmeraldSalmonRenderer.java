/*
 * Renders a salmon with one fixed mod texture over SalmonRenderer's existing setup, then adds an
 * eyes layer on its own eyes texture and an EmeraldGlowLayer keyed by "emerald_salmon".
 */
package com.example.villagefightsback.client;

import net.minecraft.client.model.SalmonModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SalmonRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Salmon;

public class EmeraldSalmonRenderer extends SalmonRenderer {

    private static final ResourceLocation TEXTURE = new ResourceLocation("thevillagefightsback", "textures/entity/emerald_salmon.png");

    public EmeraldSalmonRenderer(EntityRendererProvider.Context context) {
        super(context);
        // It is captured by the anonymous EyesLayer below; building it here means m_5708_ returns
        // one shared instance on every call.
        RenderType eyesType = RenderType.m_110488_(new ResourceLocation("thevillagefightsback", "textures/entity/emerald_salmon_eyes.png"));
        this.m_115326_(new EyesLayer<Salmon, SalmonModel<Salmon>>(this) {
            @Override public RenderType m_5708_() { return eyesType; }
        });
        // This is passed after the eyes layer, with this renderer as parent and the same base name
        // as the texture files.
        this.m_115326_(new EmeraldGlowLayer<Salmon, SalmonModel<Salmon>>(this, "emerald_salmon"));
    }

    /**
     * The salmon argument goes unread, so each salmon draws with TEXTURE.
     */
    @Override
    public ResourceLocation m_5478_(Salmon entity) { return TEXTURE; }
}
