/*
 * Builds and animates the model for the wall defender: one 8×8×8 cube part named "core" whose
 * pivot starts at height 12. createBodyLayer defines that part. The constructor looks it up by the
 * same name. The two animation methods both write rotation and height fields on that one part, so
 * whichever of them runs last decides the pose.
 */
package com.example.villagefightsback.client;

import com.example.villagefightsback.WallDefenderEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** Wall defender entity model: a single cube that spins and bobs. */
public class WallDefenderModel extends EntityModel<WallDefenderEntity> {
    private final ModelPart core;

    public WallDefenderModel(ModelPart root) {
        // The name must match the "core" part defined in createBodyLayer, or this lookup will not
        // find the cube.
        this.core = root.m_171324_("core");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        // An 8×8×8 cube centered on its pivot.
        root.m_171599_("core", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-4, -4, -4, 8, 8, 8),
            PartPose.m_171419_(0, 12, 0));
        return LayerDefinition.m_171565_(mesh, 32, 16);
    }

    @Override
    public void m_6973_(WallDefenderEntity e, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        // Slow spin, a slight tilt and a gentle bob.
        this.core.f_104204_ = ageInTicks * 0.1F;
        this.core.f_104203_ = (float) Math.sin(ageInTicks * 0.05F) * 0.1F;
        // The 12 is the same pivot height given to the part's pose in createBodyLayer, so the bob
        // oscillates around the built-in position.
        this.core.f_104201_ = 12 + (float) Math.sin(ageInTicks * 0.1F) * 0.8F;
    }
    
    // Spin and tilt without the bob, with the pivot at the origin.
    public void setupHeadAnim(float ageInTicks) {
        this.core.f_104204_ = ageInTicks * 0.1F;
        this.core.f_104203_ = (float) Math.sin(ageInTicks * 0.05F) * 0.1F;
        // Zeroing f_104201_ replaces the value of 12 that m_6973_ sets. Calling m_6973_ afterwards
        // brings the bob back.
        this.core.f_104201_ = 0;
    }

    @Override
    public void m_7695_(com.mojang.blaze3d.vertex.PoseStack pose,
                               com.mojang.blaze3d.vertex.VertexConsumer buffer,
                               int packedLight, int packedOverlay,
                               float r, float g, float b, float a) {
        this.core.m_104306_(pose, buffer, packedLight, packedOverlay, r, g, b, a);
    }
}
