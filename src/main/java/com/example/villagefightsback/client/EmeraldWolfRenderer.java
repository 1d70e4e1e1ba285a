/*
 * Renders a wolf with a single mod texture over WolfRenderer's own setup, adding an eyes layer
 * bound to a separate eyes texture and an EmeraldGlowLayer keyed by "emerald_wolf".
 */
package com.example.villagefightsback.client;

import net.minecraft.client.model.WolfModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WolfRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Wolf;

public class EmeraldWolfRenderer extends WolfRenderer {

    private static final ResourceLocation TEXTURE = new ResourceLocation("thevillagefightsback", "textures/entity/emerald_wolf.png");

    public EmeraldWolfRenderer(EntityRendererProvider.Context context) {
        super(context);
        // This is captured by the anonymous layer, so the RenderType is built once per renderer
        // and reused on each m_5708_ call.
        RenderType eyesType = RenderType.m_110488_(new ResourceLocation("thevillagefightsback", "textures/entity/emerald_wolf_eyes.png"));
        this.m_115326_(new EyesLayer<Wolf, WolfModel<Wolf>>(this) {
            @Override public RenderType m_5708_() { return eyesType; }
        });
        this.m_115326_(new EmeraldGlowLayer<Wolf, WolfModel<Wolf>>(this, "emerald_wolf"));
    }

    /**
     * The wolf is not inspected, so every wolf drawn here shows TEXTURE whatever its state.
     */
    @Override
    public ResourceLocation m_5478_(Wolf entity) { return TEXTURE; }
}
