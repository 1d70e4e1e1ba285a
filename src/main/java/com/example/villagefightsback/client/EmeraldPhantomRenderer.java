/*
 * Renders a phantom with a fixed mod texture on top of PhantomRenderer's own setup. It adds an
 * eyes layer over a dedicated eyes texture and an EmeraldGlowLayer keyed by "emerald_phantom".
 */
package com.example.villagefightsback.client;

import net.minecraft.client.model.PhantomModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.PhantomRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Phantom;

public class EmeraldPhantomRenderer extends PhantomRenderer {

    private static final ResourceLocation TEXTURE = new ResourceLocation("thevillagefightsback", "textures/entity/emerald_phantom.png");

    public EmeraldPhantomRenderer(EntityRendererProvider.Context context) {
        super(context);
        // This is made once in the constructor and captured by the anonymous EyesLayer, so m_5708_
        // always returns this one object.
        RenderType eyesType = RenderType.m_110488_(new ResourceLocation("thevillagefightsback", "textures/entity/emerald_phantom_eyes.png"));
        this.m_115326_(new EyesLayer<Phantom, PhantomModel<Phantom>>(this) {
            @Override public RenderType m_5708_() { return eyesType; }
        });
        // The name string matches the base name of this renderer's texture files and is passed
        // with this renderer as parent.
        this.m_115326_(new EmeraldGlowLayer<Phantom, PhantomModel<Phantom>>(this, "emerald_phantom"));
    }

    /**
     * The phantom argument is unused, so every phantom gets TEXTURE.
     */
    @Override
    public ResourceLocation m_5478_(Phantom entity) { return TEXTURE; }
}
