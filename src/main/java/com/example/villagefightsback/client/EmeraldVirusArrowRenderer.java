/*
 * Renders the emerald virus arrow with the stock arrow renderer, overriding m_5478_ so it returns
 * one fixed texture from this mod's namespace.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.EmeraldVirusArrowEntity;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class EmeraldVirusArrowRenderer extends ArrowRenderer<EmeraldVirusArrowEntity> {

    /**
     * Created once and shared by every instance of this renderer.
     */
    private static final ResourceLocation TEXTURE =
        new ResourceLocation("thevillagefightsback", "textures/entity/emerald_virus_arrow.png");

    public EmeraldVirusArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Ignores the entity passed in, so every arrow gets the same texture.
     */
    @Override
    public ResourceLocation m_5478_(EmeraldVirusArrowEntity entity) { return TEXTURE; }
}
