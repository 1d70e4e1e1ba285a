/*
 * Renders iron golems with one fixed mod texture and adds three layers in order: an eyes layer, an
 * EmeraldGlowLayer and a HeldWeaponLayer. The eyes texture and the glow key "emerald_iron_golem"
 * are shared with the emerald iron golem. The weapon layer is given the "rocket_launcher" item id,
 * the "right_arm" part name, seven float placement values, the third-person right-hand display
 * context and Gate.HELD_GUN.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.IronGolemRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.item.ItemDisplayContext;

public class EmeraldGigachadGolemRenderer extends IronGolemRenderer {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emerald_gigachad_golem.png");

    public EmeraldGigachadGolemRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        ResourceLocation eyesTex = new ResourceLocation("thevillagefightsback",
                "textures/entity/emerald_iron_golem_eyes.png");
        // Built once per renderer and returned by the anonymous EyesLayer on every draw.
        RenderType eyes = RenderType.m_110488_(eyesTex);
        // Emissive overlay reused from the emerald iron golem.
        this.m_115326_(new EyesLayer<IronGolem, IronGolemModel<IronGolem>>(this) {
            @Override
            public RenderType m_5708_() { return eyes; }
        });
        // Uses the iron golem's glow key, not a key of its own.
        this.m_115326_(new EmeraldGlowLayer<>(this, "emerald_iron_golem"));
        // Rocket launcher held in the right arm.
        this.m_115326_(new HeldWeaponLayer<>(this,
                new ResourceLocation("thevillagefightsback", "rocket_launcher"),
                "right_arm", -0.72f, 1.55f, -0.30f,
                -90f, 0f, 0f, 1.6f,
                ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                HeldWeaponLayer.Gate.HELD_GUN));
    }

    @Override
    public ResourceLocation m_5478_(IronGolem golem) {
        return TEXTURE;
    }
}
