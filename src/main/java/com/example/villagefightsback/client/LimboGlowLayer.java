package com.example.villagefightsback.client;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Fullbright overlay drawn from the given glow texture, so its pixels keep
 * their light in the dark.
 */
public class LimboGlowLayer<T extends Entity, M extends EntityModel<T>> extends EyesLayer<T, M> {

    private final RenderType renderType;

    public LimboGlowLayer(RenderLayerParent<T, M> parent, ResourceLocation glowTexture) {
        super(parent);
        this.renderType = RenderType.m_110488_(glowTexture);
    }

    @Override
    public RenderType m_5708_() {
        return renderType;
    }
}
