/*
 * Renders an EmeraldgerEntity on a villager model with a fixed texture, a crossed-arms held-item
 * layer and a green eyes layer. The texture is the same for every instance. The size is read from
 * each entity whenever m_7546_ runs, so two of them can differ in size but not in skin. The eyes
 * RenderType is static and shared by every layer instance.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.EmeraldgerEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.CrossedArmsItemLayer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class EmeraldgerRenderer extends MobRenderer<EmeraldgerEntity, VillagerModel<EmeraldgerEntity>> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("thevillagefightsback", "textures/entity/emeraldger.png");

    public EmeraldgerRenderer(EntityRendererProvider.Context context) {
        // The villager model is baked from ModelLayers.f_171210_, and 0.5f is the shadow radius
        // taken by MobRenderer's constructor.
        super(context, new VillagerModel<>(context.m_174023_(ModelLayers.f_171210_)), 0.5f);
        // The crossed-arms layer gets this renderer as parent and the context's m_234598_() value.
        this.m_115326_(new CrossedArmsItemLayer<>(this, context.m_234598_()));
        this.m_115326_(new GreenEyesLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(EmeraldgerEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void m_7546_(EmeraldgerEntity entity, PoseStack poseStack, float partialTick) {
        // This is read fresh from the entity on every call and not cached here, so a changed value
        // takes effect the next time this runs.
        float s = entity.getEmeraldgerScale();
        // The same s goes to all three axes, so x, y and z are treated alike; for s = 1.5 each
        // axis gets 1.5 and the proportions hold.
        poseStack.m_85841_(s, s, s);
    }

    /** Villager eye layer pointed at the green eyes texture. */
    private static class GreenEyesLayer extends EyesLayer<EmeraldgerEntity, VillagerModel<EmeraldgerEntity>> {
        /**
         * Because this is static, the RenderType is built once when the class loads and shared by
         * every GreenEyesLayer, not made per instance or per call.
         */
        private static final RenderType EYES = RenderType.m_110488_(
                new ResourceLocation("thevillagefightsback", "textures/entity/emeraldger_eyes.png"));

        GreenEyesLayer(RenderLayerParent<EmeraldgerEntity, VillagerModel<EmeraldgerEntity>> parent) {
            super(parent);
        }

        @Override
        public RenderType m_5708_() { return EYES; }
    }
}
