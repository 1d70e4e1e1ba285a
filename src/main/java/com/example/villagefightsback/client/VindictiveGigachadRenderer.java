package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

/** The Vindictive Gigachad renders as a Gigachad with a vines overlay. */
public class VindictiveGigachadRenderer extends GigachadGolemRenderer {
    public VindictiveGigachadRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.m_115326_(new VindictiveVinesLayer(this));
    }
}
