package com.example.villagefightsback.client;

import com.example.villagefightsback.GeneralDariusEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/** General Darius's body: a humanoid model, so that his armour layer and held items fit it. */
public class DariusVillagerModel extends HumanoidModel<GeneralDariusEntity> {

    public DariusVillagerModel(ModelPart root) {
        super(root);
    }

    /** The body layer: the plain humanoid mesh on a 64×64 texture. */
    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 64);
    }
}
