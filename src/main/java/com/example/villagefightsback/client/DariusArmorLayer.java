/*
 * Armor layer for GeneralDariusEntity drawn over a DariusVillagerModel, with HumanoidModel
 * instances for the inner and outer armor. It adds no behavior of its own.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.GeneralDariusEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.resources.model.ModelManager;

public class DariusArmorLayer extends HumanoidArmorLayer<GeneralDariusEntity, DariusVillagerModel, HumanoidModel<GeneralDariusEntity>> {
    /**
     * Passes the parent, the inner and outer armor models and the model manager unchanged to
     * HumanoidArmorLayer.
     */
    public DariusArmorLayer(RenderLayerParent<GeneralDariusEntity, DariusVillagerModel> parent, HumanoidModel<GeneralDariusEntity> inner, HumanoidModel<GeneralDariusEntity> outer, ModelManager models) {
        super(parent, inner, outer, models);
    }
}
