/*
 * Renders a GeneralDariusEntity on a DariusVillagerModel baked from the client's DARIUS_LAYER,
 * with one fixed texture. It adds three layers in turn: a DariusArmorLayer, a held-item layer and
 * a LimboHelmetSpikesLayer. All three take this renderer as parent, so each works against
 * DariusVillagerModel.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.GeneralDariusEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class GeneralDariusRenderer extends MobRenderer<GeneralDariusEntity, DariusVillagerModel> {

    private static final ResourceLocation TEX = new ResourceLocation("thevillagefightsback", "textures/entity/general_darius.png");

    public GeneralDariusRenderer(EntityRendererProvider.Context ctx) {
        // 0.5f is the shadow radius that MobRenderer's constructor takes.
        super(ctx, new DariusVillagerModel(ctx.m_174023_(TheVillageFightsBackClient.DARIUS_LAYER)), 0.5f);
        // DariusArmorLayer receives two separate HumanoidModel instances, baked from
        // ModelLayers.f_171164_ and f_171165_, plus the context's m_266367_() value.
        this.m_115326_(new DariusArmorLayer(this,
            new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171164_)),
            new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171165_)),
            ctx.m_266367_()));
        // ItemInHandLayer needs a model type that implements ArmedModel, so DariusVillagerModel
        // has to implement it for this line to compile.
        this.m_115326_(new ItemInHandLayer<>(this, ctx.m_234598_()));
        // The spikes layer is built from the context's m_174027_() value.
        this.m_115326_(new LimboHelmetSpikesLayer<>(this, ctx.m_174027_()));
    }

    @Override
    public ResourceLocation m_5478_(GeneralDariusEntity entity) { return TEX; }
}
