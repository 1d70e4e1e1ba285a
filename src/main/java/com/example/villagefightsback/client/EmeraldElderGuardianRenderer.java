/*
 * Renders elder guardians with one fixed mod texture and adds an eyes layer and an
 * EmeraldGlowLayer keyed by "emerald_elder_guardian". The layer and the texture method are typed
 * on Guardian, which matches the types ElderGuardianRenderer works with.
 */
package com.example.villagefightsback.client;

import net.minecraft.client.model.GuardianModel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ElderGuardianRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Guardian;

public class EmeraldElderGuardianRenderer extends ElderGuardianRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("thevillagefightsback", "textures/entity/emerald_elder_guardian.png");
    public EmeraldElderGuardianRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // Created once per renderer and returned by the anonymous EyesLayer on every draw.
        RenderType eyes = RenderType.m_110488_(new ResourceLocation("thevillagefightsback", "textures/entity/emerald_elder_guardian_eyes.png"));
        this.m_115326_(new EyesLayer<Guardian, GuardianModel>(this) {
            @Override
            public RenderType m_5708_() { return eyes; }
        });
        // Added after the eyes layer, so it draws after it.
        this.m_115326_(new EmeraldGlowLayer<>(this, "emerald_elder_guardian"));
    }
    @Override
    public ResourceLocation m_5478_(Guardian entity) { return TEXTURE; }
}
