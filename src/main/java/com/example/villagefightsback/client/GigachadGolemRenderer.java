package com.example.villagefightsback.client;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * GigachadGolem renderer: the iron golem renderer with a gold layer and a
 * rocket launcher held in the golem's right arm.
 */
public class GigachadGolemRenderer extends IronGolemRenderer {

    public GigachadGolemRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.m_115326_(new GoldGolemLayer(this));
        // Rocket launcher attached to the right arm.
        this.m_115326_(new HeldWeaponLayer<>(this,
            new ResourceLocation("thevillagefightsback", "rocket_launcher"), "right_arm",
            -0.72F, 1.55F, -0.30F, -90F, 0F, 0F, 1.6F,
            ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, HeldWeaponLayer.Gate.HELD_GUN));
    }
}
