/*
 * Renders the wither boss with one fixed mod texture over WitherBossRenderer's setup, then adds an
 * eyes layer on a dedicated eyes texture and an EmeraldGlowLayer keyed by "emerald_wither".
 */
package com.example.villagefightsback.client;

import net.minecraft.client.model.WitherBossModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.WitherBossRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.boss.wither.WitherBoss;

public class EmeraldWitherRenderer extends WitherBossRenderer {

    private static final ResourceLocation TEXTURE = new ResourceLocation("thevillagefightsback", "textures/entity/emerald_wither.png");

    public EmeraldWitherRenderer(EntityRendererProvider.Context context) {
        super(context);
        // Created once and captured by the anonymous EyesLayer, so m_5708_ returns this instance
        // every time instead of building a new one.
        RenderType eyesType = RenderType.m_110488_(new ResourceLocation("thevillagefightsback", "textures/entity/emerald_wither_eyes.png"));
        this.m_115326_(new EyesLayer<WitherBoss, WitherBossModel<WitherBoss>>(this) {
            @Override public RenderType m_5708_() { return eyesType; }
        });
        // The key matches the base name of the texture files above; the layer takes this renderer
        // as its parent.
        this.m_115326_(new EmeraldGlowLayer<WitherBoss, WitherBossModel<WitherBoss>>(this, "emerald_wither"));
    }

    /**
     * The wither argument is ignored, so one texture applies to every instance regardless of its
     * state.
     */
    @Override
    public ResourceLocation m_5478_(WitherBoss entity) { return TEXTURE; }
}
